/*
 * Dagger Factory for StatisticsAnalyticsDelegate, which needs only the Application. get builds a
 * new delegate on every call and fetches the Application from its provider each time. create wraps
 * a provider, and newInstance builds the delegate from an Application already in hand.
 */
package com.alviRel.haystack.analytics;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticsAnalyticsDelegate_Factory implements Factory<StatisticsAnalyticsDelegate> {

  private final Provider<Application> applicationProvider;

  public StatisticsAnalyticsDelegate_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StatisticsAnalyticsDelegate get() {
    return new StatisticsAnalyticsDelegate(applicationProvider.get());
  }

  public static StatisticsAnalyticsDelegate_Factory create(
      Provider<Application> applicationProvider) {
    return new StatisticsAnalyticsDelegate_Factory(applicationProvider);
  }

  /** Proxies {@link StatisticsAnalyticsDelegate#StatisticsAnalyticsDelegate} . */
  public static StatisticsAnalyticsDelegate newInstance(Application application) {
    return new StatisticsAnalyticsDelegate(application);
  }
}
