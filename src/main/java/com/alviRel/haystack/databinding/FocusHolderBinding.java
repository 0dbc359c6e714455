/*
 * Binding whose root and focusView are the same view, the one passed to bind.
 */
package com.alviRel.haystack.databinding;

import android.view.View;

import java.util.Objects;

public final class FocusHolderBinding {
  private final View rootView;

  public final View focusView;

  private FocusHolderBinding(View rootView, View focusView) {
    this.rootView = rootView;
    this.focusView = focusView;
  }

  public static FocusHolderBinding bind(View view) {
    // A null view throws NullPointerException with the message "rootView".
    Objects.requireNonNull(view, "rootView");
    return new FocusHolderBinding(view, view);
  }
}
