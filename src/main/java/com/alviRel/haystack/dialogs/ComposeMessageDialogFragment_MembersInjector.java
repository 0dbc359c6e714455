/*
 * Writes the analytics and userSettings fields of a ComposeMessageDialogFragment directly; each
 * call replaces the field's current value.
 */
package com.alviRel.haystack.dialogs;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.UserSettings;

public final class ComposeMessageDialogFragment_MembersInjector {
  public static void injectAnalytics(ComposeMessageDialogFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserSettings(ComposeMessageDialogFragment instance,
      UserSettings userSettings) {
    instance.userSettings = userSettings;
  }
}
