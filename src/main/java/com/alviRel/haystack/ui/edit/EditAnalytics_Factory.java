/*
 * Builds EditAnalytics for the injector: get pulls an Analytics from the provider and constructs a
 * new EditAnalytics on every call, while the static newInstance builds one from an Analytics the
 * caller already holds.
 */
package com.alviRel.haystack.ui.edit;

import com.alviRel.haystack.analytics.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditAnalytics_Factory implements Factory<EditAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public EditAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static EditAnalytics_Factory create( Provider<Analytics> analyticsProvider) {
    return new EditAnalytics_Factory(analyticsProvider);
  }

  @Override public EditAnalytics get() {
    return newInstance(analyticsProvider.get());
  }

  public static EditAnalytics newInstance(Analytics analytics) {
    return new EditAnalytics(analytics);
  }
}
