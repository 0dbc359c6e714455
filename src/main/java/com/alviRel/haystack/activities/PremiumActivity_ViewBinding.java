/*
 * Connects a PremiumActivity to its layout. The constructor looks up the toolbar and the
 * learn-more view, attaches a click listener that calls learnMore, and copies two URL strings from
 * the view's resources. unbind clears the toolbar and the listener; it may run once, and a second
 * call throws.
 */
package com.alviRel.haystack.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alviRel.haystack.R;

public class PremiumActivity_ViewBinding implements Unbinder {
  private PremiumActivity target;

  private View learnMoreView;

  public PremiumActivity_ViewBinding(PremiumActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Throws if the layout has no view with this id, rather than leaving the click unbound.
    view = Utils.findRequiredView(source, R.id.learn_more, "method 'learnMore'");
    learnMoreView = view;
    // The debouncing listener drops rapid repeat clicks, so one double tap does not call learnMore
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.learnMore();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.defaultURL = res.getString(R.string.url_customization_page);
    target.csvUrl = res.getString(R.string.url_csv_export_page);
  }

  @Override
  public void unbind() {
    PremiumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.toolbar = null;

    learnMoreView.setOnClickListener(null);
    learnMoreView = null;
  }
}
