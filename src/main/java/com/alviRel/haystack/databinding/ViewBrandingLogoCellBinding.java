/*
 * Holds the logo cell, image and progress bar of a branding logo layout. inflate builds the view
 * tree without attaching it and hands the root to bind. bind looks up the three children in order
 * and stops at the first one that is absent. The resource name of that absent id becomes the
 * exception message.
 */
package com.alviRel.haystack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.alviRel.haystack.R;
import com.alviRel.haystack.widget.RatioFrameLayout;

public final class ViewBrandingLogoCellBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RatioFrameLayout logoCell;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ProgressBar progressBar;

  private ViewBrandingLogoCellBinding(@NonNull FrameLayout rootView,
      @NonNull RatioFrameLayout logoCell, @NonNull ImageView logoImage,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.logoCell = logoCell;
    this.logoImage = logoImage;
    this.progressBar = progressBar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBrandingLogoCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBrandingLogoCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflated root as the returned view; when attachToParent is
    // true, the root is added to parent afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.view_branding_logo_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBrandingLogoCellBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that the failure path can report which view was
    // absent.
    int id;
    missingId: {
      id = R.id.logo_cell_content;
      // The cell is typed as RatioFrameLayout, so a view with this id of any other type fails the
      // typed lookup.
      RatioFrameLayout logoCell = ViewBindings.findChildViewById(rootView, id);
      if (logoCell == null) {
        break missingId;
      }

      id = R.id.logo_cell_image_view;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top-level view must be one.
      return new ViewBrandingLogoCellBinding((FrameLayout) rootView, logoCell, logoImage,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
