/*
 * Connects WhatsNewActivity to its layout. Four views are stored in fields, and the skip, done and
 * next buttons are stored and also wired to the activity's skip, done and next methods. The
 * constructor does every lookup and listener setup in one pass. unbind reverses this by nulling
 * the activity's fields and detaching each click listener, and it may run only once for each
 * binding.
 */
package com.alviRel.haystack.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;
import com.viewpagerindicator.CirclePageIndicator;

public class WhatsNewActivity_ViewBinding implements Unbinder {
  private WhatsNewActivity target;

  /**
   * These hold the raw views that got listeners, so unbind can detach those listeners without
   * looking the views up again.
   */
  private View skipClickListener;
  private View doneClickListener;
  private View nextClickListener;

  public WhatsNewActivity_ViewBinding(WhatsNewActivity target, View source) {
    this.target = target;

    View view;
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.whats_new_relative_layout, "field 'relativeLayout'", RelativeLayout.class);
    target.foregroundView = Utils.findRequiredView(source, R.id.whats_new_foreground_view, "field 'foregroundView'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.whats_new_view_pager, "field 'viewPager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.whats_new_circle_indicator, "field 'pageIndicator'", CirclePageIndicator.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view found is a Button.
    view = Utils.findRequiredView(source, R.id.whats_new_skip_button, "field 'skipButton' and method 'skip'");
    target.skipButton = Utils.castView(view, R.id.whats_new_skip_button, "field 'skipButton'", Button.class);
    skipClickListener = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself, so a
    // rapid double tap calls skip only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.whats_new_done_button, "field 'doneButton' and method 'done'");
    target.doneButton = Utils.castView(view, R.id.whats_new_done_button, "field 'doneButton'", Button.class);
    doneClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.done();
      }
    });
    view = Utils.findRequiredView(source, R.id.whats_new_next_button, "field 'nextButton' and method 'next'");
    // The next button is cast to ImageButton, while skip and done are Buttons.
    target.nextButton = Utils.castView(view, R.id.whats_new_next_button, "field 'nextButton'", ImageButton.class);
    nextClickListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    WhatsNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.foregroundView = null;
    target.viewPager = null;
    target.pageIndicator = null;
    target.skipButton = null;
    target.doneButton = null;
    target.nextButton = null;

    // Clearing each listener stops later clicks from reaching an activity whose bindings are gone,
    // and it drops the listener's reference to that activity.
    skipClickListener.setOnClickListener(null);
    skipClickListener = null;
    doneClickListener.setOnClickListener(null);
    doneClickListener = null;
    nextClickListener.setOnClickListener(null);
    nextClickListener = null;
  }
}
