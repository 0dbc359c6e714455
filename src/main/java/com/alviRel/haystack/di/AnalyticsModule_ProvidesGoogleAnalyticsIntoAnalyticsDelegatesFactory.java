/*
 * Exposes a GoogleAnalyticsDelegate under the AnalyticsDelegate type; get resolves the concrete
 * delegate from its provider and routes it through bindGoogleAnalyticsDelegate, which returns it
 * as is.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.analytics.AnalyticsDelegate;
import com.alviRel.haystack.analytics.GoogleAnalyticsDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesGoogleAnalyticsIntoAnalyticsDelegatesFactory implements
    Factory<AnalyticsDelegate> {
  private final AnalyticsModule module;

  /**
   * Supplies the concrete delegate, such as the one createGoogleAnalyticsDelegate builds from an
   * analytics instance and a tracker.
   */
  private final Provider<GoogleAnalyticsDelegate> delegateProvider;

  public AnalyticsModule_ProvidesGoogleAnalyticsIntoAnalyticsDelegatesFactory(
      AnalyticsModule module, Provider<GoogleAnalyticsDelegate> delegateProvider) {
    this.module = module;
    this.delegateProvider = delegateProvider;
  }

  @Override
  public AnalyticsDelegate get() {
    // Nothing is cached; each call reflects whatever the provider returns at that moment.
    return provideGoogleAnalyticsDelegate(module, delegateProvider.get());
  }

  public static AnalyticsModule_ProvidesGoogleAnalyticsIntoAnalyticsDelegatesFactory create(
      AnalyticsModule module, Provider<GoogleAnalyticsDelegate> delegateProvider) {
    return new AnalyticsModule_ProvidesGoogleAnalyticsIntoAnalyticsDelegatesFactory(module,
        delegateProvider);
  }

  public static AnalyticsDelegate provideGoogleAnalyticsDelegate(AnalyticsModule instance,
      GoogleAnalyticsDelegate wrapper) {
    // A null delegate fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.bindGoogleAnalyticsDelegate(wrapper));
  }
}
