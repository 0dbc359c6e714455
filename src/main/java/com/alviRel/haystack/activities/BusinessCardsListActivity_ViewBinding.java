/*
 * Connects views in the activity's layout to its fields and sends taps on the premium prompt and
 * premium link to showPremium and showDashboard. The constructor looks up each view by id and
 * stores it on the activity. It also keeps its own references to the two clickable views. unbind
 * clears those fields and listeners, and it can run only once per binding.
 */
package com.alviRel.haystack.activities;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.alviRel.haystack.R;

public class BusinessCardsListActivity_ViewBinding implements Unbinder {
  private BusinessCardsListActivity target;

  /**
   * Kept here so unbind can detach the listener after the activity's own field is nulled.
   */
  private View premiumPromptView;

  private View premiumLinkView;

  public BusinessCardsListActivity_ViewBinding(final BusinessCardsListActivity target,
      View source) {
    this.target = target;

    View view;
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.premiumBackground = Utils.findRequiredView(source, R.id.premium_background, "field 'premiumBackground'");
    view = Utils.findRequiredView(source, R.id.premium_prompt, "field 'premiumPrompt' and method 'showPremium'");
    target.premiumPrompt = view;
    premiumPromptView = view;
    // The debouncing listener keeps a rapid double tap from calling showPremium twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.premium_link, "field 'premiumLink' and method 'showDashboard'");
    target.premiumLink = view;
    premiumLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showDashboard();
      }
    });
  }

  @Override
  public void unbind() {
    BusinessCardsListActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.navigationView = null;
    target.premiumBackground = null;
    target.premiumPrompt = null;
    target.premiumLink = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    premiumPromptView.setOnClickListener(null);
    premiumPromptView = null;
    premiumLinkView.setOnClickListener(null);
    premiumLinkView = null;
  }
}
