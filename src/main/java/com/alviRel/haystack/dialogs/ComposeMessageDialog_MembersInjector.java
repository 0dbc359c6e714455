/*
 * Assigns ComposeMessageDialog's package-private analytics and userSettings fields directly; each
 * method sets one field independently and does no null check.
 */
package com.alviRel.haystack.dialogs;

import com.alviRel.haystack.analytics.Analytics;
import app.model.AppPreferences;

@SuppressWarnings("WeakerAccess")
public final class ComposeMessageDialog_MembersInjector {

  public static void injectAnalytics(ComposeMessageDialog instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserSettings(ComposeMessageDialog instance, AppPreferences userSettings) {
    instance.userSettings = userSettings;
  }
}
