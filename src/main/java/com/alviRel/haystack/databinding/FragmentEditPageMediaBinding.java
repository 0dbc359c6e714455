/*
 * Gives typed access to the views of the fragment_edit_page_media layout, whose root is a
 * NestedScrollView. inflate builds the layout and passes its root to bind, or a caller can call
 * bind on a view tree that already exists. bind looks up five required children by id in a fixed
 * order and stores them in public final fields. The first absent id stops the lookup with a
 * NullPointerException that names it, so a returned binding never holds a null view.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.RowLayout;

public final class FragmentEditPageMediaBinding {
  private final NestedScrollView rootView;

  public final FrameLayout addPhotoButton;

  public final ImageView addPhotoIcon;

  public final TextView headerMedia;

  public final LinearLayout otherContainer;

  public final RowLayout photoContainer;

  private FragmentEditPageMediaBinding(NestedScrollView rootView,
      FrameLayout addPhotoButton, ImageView addPhotoIcon,
      TextView headerMedia, LinearLayout otherContainer,
      RowLayout photoContainer) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.addPhotoIcon = addPhotoIcon;
    this.headerMedia = headerMedia;
    this.otherContainer = otherContainer;
    this.photoContainer = photoContainer;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static FragmentEditPageMediaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is what bind needs, so the root is added to the parent by hand afterwards. When
    // attachToParent is true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_edit_page_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEditPageMediaBinding bind(View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addPhotoButton;
      FrameLayout addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.addPhotoIcon;
      ImageView addPhotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoIcon == null) {
        break missingId;
      }

      id = R.id.headerMedia;
      TextView headerMedia = ViewBindings.findChildViewById(rootView, id);
      if (headerMedia == null) {
        break missingId;
      }

      id = R.id.otherContainer;
      LinearLayout otherContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherContainer == null) {
        break missingId;
      }

      id = R.id.photoContainer;
      RowLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView; any other root type fails here
      // with a ClassCastException, after all five children were found.
      return new FragmentEditPageMediaBinding((NestedScrollView) rootView, addPhotoButton,
          addPhotoIcon, headerMedia, otherContainer, photoContainer);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, it
    // is R.id.headerMedia when the first two views exist but the header does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
