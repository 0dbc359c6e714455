/*
 * Assigns the preferences object straight to the fragment's settings field, so that field stays
 * package-visible.
 */
package com.alviRel.haystack.activities.settings;

import app.model.AppPreferences;

public final class ScannerLanguagesSettingsFragment_MembersInjector {
  public static void injectUserSettings(ScannerLanguagesSettingsFragment instance,
      AppPreferences userSettings) {
    instance.settings = userSettings;
  }
}
