/*
 * Binds a YourNotAnAdminActivity to its layout: the constructor finds the toolbar, button and
 * message views inside the given source view, stores them on the activity and makes button clicks
 * call back(). unbind() later clears those fields and the click listener, and throws if called a
 * second time.
 */
package com.alviRel.haystack.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.intercom.android.R;

public class YourNotAnAdminActivity_ViewBinding implements Unbinder {
  private YourNotAnAdminActivity target;

  /**
   * Kept so unbind() can detach the click listener even after the activity's button field is
   * nulled.
   */
  private View buttonView;

  public YourNotAnAdminActivity_ViewBinding(final YourNotAnAdminActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, 2131296792, "field 'button' and method 'back'");
    target.button = Utils.castView(view, 2131296792, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    YourNotAnAdminActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.button = null;
    target.message = null;

    // The anonymous listener captures the activity, so removing it stops the view from keeping the
    // activity reachable.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
