/*
 * Wraps an existing LinearLayout that has no child views with ids, so bind only checks for null
 * and casts.
 */
package com.alviRel.haystack.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class ViewSignInWithGoogleBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewSignInWithGoogleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSignInWithGoogleBinding bind(@NonNull View rootView) {
    // Explicit check so a null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the root is not a LinearLayout.
    return new ViewSignInWithGoogleBinding((LinearLayout) rootView);
  }
}
