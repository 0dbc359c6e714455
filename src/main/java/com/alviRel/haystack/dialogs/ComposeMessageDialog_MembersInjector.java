package com.alviRel.haystack.dialogs;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.model.UserSettings;

@SuppressWarnings("WeakerAccess")
public final class ComposeMessageDialog_MembersInjector {

  public static void injectAnalytics(ComposeMessageDialog instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserSettings(ComposeMessageDialog instance, UserSettings userSettings) {
    instance.userSettings = userSettings;
  }
}
