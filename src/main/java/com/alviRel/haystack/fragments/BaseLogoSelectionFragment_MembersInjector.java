/*
 * Assigns the given analytics object straight into a BaseLogoSelectionFragment's analytics field.
 */
package com.alviRel.haystack.fragments;

import com.alviRel.haystack.analytics.Analytics;

public final class BaseLogoSelectionFragment_MembersInjector {
  public static void injectAnalytics(BaseLogoSelectionFragment instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
