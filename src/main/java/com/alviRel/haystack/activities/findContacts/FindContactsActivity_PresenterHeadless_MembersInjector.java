/*
 * Assigns the analytics, user messages and user settings dependencies to the matching fields of a
 * FindContactsActivity.PresenterHeadless instance, one static method per field. Each method only
 * overwrites the field, without null checks or other logic.
 */
package com.alviRel.haystack.activities.findContacts;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.model.UserSettings;

public final class FindContactsActivity_PresenterHeadless_MembersInjector {
  public static void injectAnalytics(
      FindContactsActivity.PresenterHeadless instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectUserMessages(
      FindContactsActivity.PresenterHeadless instance, UserMessagesAccordingUsage userMessages) {
    instance.userMessages = userMessages;
  }

  public static void injectSettings(
      FindContactsActivity.PresenterHeadless instance, UserSettings settings) {
    instance.settings = settings;
  }
}
