/*
 * Static helpers that each write one dependency straight into a package-visible field of
 * SettingsFragment, with no checks and no copying. Each one sets only its own field, so they can
 * be called in any order, but the fragment must not use a field before its helper has run.
 * Renaming or making any of these fields private would break these direct assignments.
 */
package com.alviRel.haystack.activities.settings;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.data.CompanyRepo;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.services.ExportService;

public final class SettingsFragment_MembersInjector {
  public static void injectUserManager(SettingsFragment instance, UserManager userManager) {
    instance.userManager = userManager;
  }

  public static void injectUserSettings(SettingsFragment instance, UserSettings userSettings) {
    instance.userSettings = userSettings;
  }

  public static void injectAnalytics(SettingsFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectCompanyRepo(SettingsFragment instance, CompanyRepo companyRepo) {
    instance.companyRepo = companyRepo;
  }

  public static void injectUserMessages(SettingsFragment instance,
      UserMessagesAccordingUsage userMessages) {
    instance.userMessages = userMessages;
  }

  /**
   * The export service is assigned the same way as the other dependencies.
   */
  public static void injectExportService(SettingsFragment instance, ExportService exportService) {
    instance.exportService = exportService;
  }
}
