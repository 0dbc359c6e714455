/*
 * Assigns the Analytics field that BaseActivity's lifecycle callbacks call without a null check.
 */
package com.alviRel.haystack.activities;

import com.alviRel.haystack.analytics.Analytics;

public final class BaseActivity_MembersInjector {

  public static void injectAnalytics(BaseActivity instance, Analytics analytics) {
    instance.analytics = analytics;
  }
}
