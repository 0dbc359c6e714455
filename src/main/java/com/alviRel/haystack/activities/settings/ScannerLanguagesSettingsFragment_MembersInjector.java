package com.alviRel.haystack.activities.settings;

import com.alviRel.haystack.model.UserSettings;

public final class ScannerLanguagesSettingsFragment_MembersInjector {
  /**
   * Sets the package-private field directly; onCreate reads settings right after injection.
   */
  public static void injectUserSettings(ScannerLanguagesSettingsFragment instance,
      UserSettings userSettings) {
    instance.settings = userSettings;
  }
}
