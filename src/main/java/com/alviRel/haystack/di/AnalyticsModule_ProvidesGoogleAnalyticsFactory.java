/*
 * Supplies the GoogleAnalytics object for the application resolved from its provider, using the
 * module's createGoogleAnalytics.
 */
package com.alviRel.haystack.di;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesGoogleAnalyticsFactory implements
    Factory<GoogleAnalytics> {
  private final AnalyticsModule module;

  /**
   * Provides the Application whose context is used to obtain the analytics instance.
   */
  private final Provider<Application> applicationProvider;

  public AnalyticsModule_ProvidesGoogleAnalyticsFactory(AnalyticsModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GoogleAnalytics get() {
    // The application is resolved again on every call and passed straight to
    // GoogleAnalytics.getInstance through the module.
    return provideGoogleAnalytics(module, applicationProvider.get());
  }

  public static AnalyticsModule_ProvidesGoogleAnalyticsFactory create(AnalyticsModule module,
      Provider<Application> applicationProvider) {
    return new AnalyticsModule_ProvidesGoogleAnalyticsFactory(module, applicationProvider);
  }

  public static GoogleAnalytics provideGoogleAnalytics(AnalyticsModule instance,
      Application application) {
    // Any null result is turned into a NullPointerException by checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.createGoogleAnalytics(application));
  }
}
