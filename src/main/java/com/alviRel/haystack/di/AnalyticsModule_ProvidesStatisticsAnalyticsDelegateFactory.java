/*
 * Makes a StatisticsAnalyticsDelegate available as an AnalyticsDelegate by resolving it from a
 * provider and passing it through the module's bindStatisticsDelegate, which returns it unchanged.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.analytics.AnalyticsDelegate;
import com.alviRel.haystack.analytics.StatisticsAnalyticsDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesStatisticsAnalyticsDelegateFactory implements
    Factory<AnalyticsDelegate> {
  private final AnalyticsModule module;

  /**
   * Supplies the concrete statistics delegate; this class never builds one.
   */
  private final Provider<StatisticsAnalyticsDelegate> delegateProvider;

  public AnalyticsModule_ProvidesStatisticsAnalyticsDelegateFactory(AnalyticsModule module,
      Provider<StatisticsAnalyticsDelegate> delegateProvider) {
    this.module = module;
    this.delegateProvider = delegateProvider;
  }

  @Override
  public AnalyticsDelegate get() {
    // Each call reads the provider again, so whether calls share one instance depends on that
    // provider.
    return provideStatisticsDelegate(module, delegateProvider.get());
  }

  public static AnalyticsModule_ProvidesStatisticsAnalyticsDelegateFactory create(
      AnalyticsModule module, Provider<StatisticsAnalyticsDelegate> delegateProvider) {
    return new AnalyticsModule_ProvidesStatisticsAnalyticsDelegateFactory(module,
        delegateProvider);
  }

  public static AnalyticsDelegate provideStatisticsDelegate(AnalyticsModule instance,
      StatisticsAnalyticsDelegate wrapper) {
    // Only the declared type widens; a null from the provider throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.bindStatisticsDelegate(wrapper));
  }
}
