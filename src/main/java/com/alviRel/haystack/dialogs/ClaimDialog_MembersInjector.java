/*
 * Sets a ClaimDialog's analytics field directly to the supplied Analytics object.
 */
package com.alviRel.haystack.dialogs;

import com.alviRel.haystack.analytics.Analytics;

public final class ClaimDialog_MembersInjector {
  public static void injectAnalytics(ClaimDialog instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
