/*
 * Produces the default Tracker by fetching GoogleAnalytics from its provider and asking the module
 * to create a tracker from the global_tracker configuration.
 */
package com.alviRel.haystack.di;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesGoogleAnalyticsDefaultTrackerFactory implements
    Factory<Tracker> {
  private final AnalyticsModule module;

  private final Provider<GoogleAnalytics> analyticsProvider;

  public AnalyticsModule_ProvidesGoogleAnalyticsDefaultTrackerFactory(AnalyticsModule module,
      Provider<GoogleAnalytics> analyticsProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Tracker get() {
    // The module calls newTracker on every invocation instead of reusing an earlier tracker, and
    // this factory keeps no instance.
    return provideDefaultTracker(module, analyticsProvider.get());
  }

  public static AnalyticsModule_ProvidesGoogleAnalyticsDefaultTrackerFactory create(
      AnalyticsModule module, Provider<GoogleAnalytics> analyticsProvider) {
    return new AnalyticsModule_ProvidesGoogleAnalyticsDefaultTrackerFactory(module,
        analyticsProvider);
  }

  public static Tracker provideDefaultTracker(AnalyticsModule instance,
      GoogleAnalytics googleAnalytics) {
    // A null tracker from the module causes NullPointerException here instead of reaching injected
    // code.
    return Preconditions.checkNotNullFromProvides(instance.createDefaultTracker(googleAnalytics));
  }
}
