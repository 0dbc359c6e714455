/*
 * Re-exposes the FTS delegate as a plain AnalyticsDelegate: get resolves the FTSAnalyticsDelegate
 * provider and passes the result through the module's bindFtsDelegate, which returns it unchanged.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.analytics.AnalyticsDelegate;
import com.alviRel.haystack.analytics.FTSAnalyticsDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesFTSWrapperIntoAnalyticsDelegateFactory implements
    Factory<AnalyticsDelegate> {
  private final AnalyticsModule module;

  private final Provider<FTSAnalyticsDelegate> ftsDelegateProvider;

  public AnalyticsModule_ProvidesFTSWrapperIntoAnalyticsDelegateFactory(AnalyticsModule module,
      Provider<FTSAnalyticsDelegate> ftsDelegateProvider) {
    this.module = module;
    this.ftsDelegateProvider = ftsDelegateProvider;
  }

  @Override
  public AnalyticsDelegate get() {
    // Nothing is cached here; whether repeated calls share one delegate depends entirely on
    // ftsDelegateProvider.
    return provideAnalyticsDelegate(module, ftsDelegateProvider.get());
  }

  public static AnalyticsModule_ProvidesFTSWrapperIntoAnalyticsDelegateFactory create(
      AnalyticsModule module, Provider<FTSAnalyticsDelegate> ftsDelegateProvider) {
    return new AnalyticsModule_ProvidesFTSWrapperIntoAnalyticsDelegateFactory(module,
        ftsDelegateProvider);
  }

  public static AnalyticsDelegate provideAnalyticsDelegate(AnalyticsModule instance,
      FTSAnalyticsDelegate wrapper) {
    // bindFtsDelegate returns its input as is, so the null check trips only when the provider
    // itself returns null, and then throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.bindFtsDelegate(wrapper));
  }
}
