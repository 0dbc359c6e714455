/*
 * Assigns an Analytics instance directly to the analytics field of the given Headless fragment.
 */
package com.alviRel.haystack.activities;

import com.alviRel.haystack.analytics.Analytics;

public final class InviteContactsActivity_Headless_MembersInjector {

  public static void injectAnalytics(InviteContactsActivity.Headless instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
