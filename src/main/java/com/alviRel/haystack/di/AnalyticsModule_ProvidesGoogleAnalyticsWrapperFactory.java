/*
 * Builds the GoogleAnalyticsDelegate from two inputs, the GoogleAnalytics instance and a Tracker,
 * both taken from providers and handed to the module's createGoogleAnalyticsDelegate.
 */
package com.alviRel.haystack.di;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.alviRel.haystack.analytics.GoogleAnalyticsDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesGoogleAnalyticsWrapperFactory implements
    Factory<GoogleAnalyticsDelegate> {
  private final AnalyticsModule module;

  private final Provider<GoogleAnalytics> analyticsProvider;

  /**
   * Supplies the tracker that the delegate will use alongside the analytics instance.
   */
  private final Provider<Tracker> trackerProvider;

  public AnalyticsModule_ProvidesGoogleAnalyticsWrapperFactory(AnalyticsModule module,
      Provider<GoogleAnalytics> analyticsProvider, Provider<Tracker> trackerProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public GoogleAnalyticsDelegate get() {
    // Java evaluates arguments left to right, so the analytics provider is queried before the
    // tracker provider; a new delegate is constructed on every call.
    return provideGoogleAnalyticsWrapper(module, analyticsProvider.get(), trackerProvider.get());
  }

  public static AnalyticsModule_ProvidesGoogleAnalyticsWrapperFactory create(
      AnalyticsModule module, Provider<GoogleAnalytics> analyticsProvider,
      Provider<Tracker> trackerProvider) {
    return new AnalyticsModule_ProvidesGoogleAnalyticsWrapperFactory(module, analyticsProvider,
        trackerProvider);
  }

  public static GoogleAnalyticsDelegate provideGoogleAnalyticsWrapper(AnalyticsModule instance,
      GoogleAnalytics analytics, Tracker tracker) {
    // checkNotNullFromProvides throws NullPointerException on a null delegate; because the
    // module's body is a plain constructor call, the check passes.
    return Preconditions.checkNotNullFromProvides(instance.createGoogleAnalyticsDelegate(analytics, tracker));
  }
}
