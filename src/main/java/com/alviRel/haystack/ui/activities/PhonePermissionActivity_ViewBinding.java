/*
 * Connects PhonePermissionActivity to its inflated views. It fills the toolbar field and routes
 * debounced clicks on the enable view to target.enable(). unbind reverses both steps, and it may
 * run only once.
 */
package com.alviRel.haystack.ui.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.intercom.android.R;

public class PhonePermissionActivity_ViewBinding implements Unbinder {
  private PhonePermissionActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View enableView;

  public PhonePermissionActivity_ViewBinding(final PhonePermissionActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, 2131296614, "method 'enable'");
    enableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.enable();
      }
    });
  }

  @Override
  public void unbind() {
    PhonePermissionActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    enableView.setOnClickListener(null);
    enableView = null;
  }
}
