/*
 * Binds the header view of the inflated welcome layout into WelcomeFragment.headerLayout and
 * clears it again on unbind. A second unbind throws.
 */
package com.alviRel.haystack.ui.signIn.welcome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;
import com.alviRel.haystack.ui.signIn.HeaderLayout;

public class WelcomeFragment_ViewBinding implements Unbinder {
  private WelcomeFragment target;

  public WelcomeFragment_ViewBinding(WelcomeFragment target, View source) {
    this.target = target;

    // Looks up the view by id and type as a required view, so a layout without header_layout fails
    // at bind time rather than later.
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", HeaderLayout.class);
  }

  @Override
  public void unbind() {
    WelcomeFragment target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerLayout = null;
  }
}
