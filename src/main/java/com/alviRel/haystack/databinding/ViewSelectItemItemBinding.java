/*
 * Holds the FrameLayout root of the select-item list entry and its MiniCardView. inflate builds
 * the layout detached, attaches it to parent only if asked, and passes it to bind. bind locates
 * card_view by id or throws NullPointerException naming the missing resource.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.MiniCardView;

public final class ViewSelectItemItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MiniCardView cardView;

  private ViewSelectItemItemBinding(@NonNull FrameLayout rootView, @NonNull MiniCardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectItemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned to bind rather than the parent; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_select_item_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectItemItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A break leaves id set to the view that was not found, and the return inside the block
    // bypasses the throw.
    missingId: {
      id = R.id.card_view;
      MiniCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, otherwise ClassCastException.
      return new ViewSelectItemItemBinding((FrameLayout) rootView, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
