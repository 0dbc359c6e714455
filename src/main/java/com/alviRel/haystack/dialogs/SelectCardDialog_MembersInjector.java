/*
 * Sets a SelectCardDialog's analytics field directly to the supplied Analytics object.
 */
package com.alviRel.haystack.dialogs;

import com.alviRel.haystack.analytics.Analytics;

public final class SelectCardDialog_MembersInjector {
  public static void injectAnalytics(SelectCardDialog instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
