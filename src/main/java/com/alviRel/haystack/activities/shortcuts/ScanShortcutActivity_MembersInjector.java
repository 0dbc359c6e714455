/*
 * Sets the analytics field directly on a ScanShortcutActivity; this works because both classes
 * share a package and the field is package-visible.
 */
package com.alviRel.haystack.activities.shortcuts;

import com.alviRel.haystack.analytics.Analytics;

public final class ScanShortcutActivity_MembersInjector {

  public static void injectAnalytics(ScanShortcutActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
