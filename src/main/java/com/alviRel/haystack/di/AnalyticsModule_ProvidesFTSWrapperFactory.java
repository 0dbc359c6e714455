/*
 * Lets the injector build an FTSAnalyticsDelegate by resolving the application and the dev flag
 * from providers, then calling AnalyticsModule.createFtsDelegate.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.alviRel.haystack.analytics.FTSAnalyticsDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesFTSWrapperFactory implements
    Factory<FTSAnalyticsDelegate> {
  private final AnalyticsModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Supplies the dev flag as a Boolean; it is unboxed when passed to the boolean parameter, so a
   * null value here throws NullPointerException.
   */
  private final Provider<Boolean> flagProvider;

  public AnalyticsModule_ProvidesFTSWrapperFactory(AnalyticsModule module,
      Provider<Application> applicationProvider, Provider<Boolean> flagProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.flagProvider = flagProvider;
  }

  @Override
  public FTSAnalyticsDelegate get() {
    // The providers are read on every call and nothing is cached here, so each get yields a new
    // delegate from the module.
    return provideFtsWrapper(module, applicationProvider.get(), flagProvider.get());
  }

  public static AnalyticsModule_ProvidesFTSWrapperFactory create(AnalyticsModule module,
      Provider<Application> applicationProvider, Provider<Boolean> flagProvider) {
    return new AnalyticsModule_ProvidesFTSWrapperFactory(module, applicationProvider, flagProvider);
  }

  public static FTSAnalyticsDelegate provideFtsWrapper(AnalyticsModule instance,
      Application application, boolean isDev) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.createFtsDelegate(application, isDev));
  }
}
