/*
 * View binding for a layout whose root is itself an ImageButton, so bind does no child lookups: it
 * rejects a null root with a NullPointerException naming rootView, then casts.
 */
package com.alviRel.haystack.databinding;

import android.view.View;
import android.widget.ImageButton;

import java.util.Objects;

public final class ViewNotificationButtonDismissBinding {
  private final ImageButton rootView;

  private ViewNotificationButtonDismissBinding(ImageButton rootView) {
    this.rootView = rootView;
  }

  public ImageButton getRoot() {
    return rootView;
  }

  public static ViewNotificationButtonDismissBinding bind(View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new ViewNotificationButtonDismissBinding((ImageButton) rootView);
  }
}
