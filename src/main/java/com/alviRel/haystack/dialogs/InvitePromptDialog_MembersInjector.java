/*
 * Sets InvitePromptDialog's package-private analytics field directly, with no null check.
 */
package com.alviRel.haystack.dialogs;

import com.alviRel.haystack.analytics.Analytics;

@SuppressWarnings("WeakerAccess")
public final class InvitePromptDialog_MembersInjector {

  public static void injectAnalytics(InvitePromptDialog instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
