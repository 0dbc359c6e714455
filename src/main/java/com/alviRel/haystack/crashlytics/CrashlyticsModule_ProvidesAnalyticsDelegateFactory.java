/*
 * Supplies the AnalyticsDelegate that CrashlyticsModule provides, as a Dagger Factory: get and the
 * static provideAnalyticsDelegate both call the module's provider method, and create wraps a
 * module instance.
 */
package com.alviRel.haystack.crashlytics;

import com.alviRel.haystack.analytics.AnalyticsDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CrashlyticsModule_ProvidesAnalyticsDelegateFactory implements Factory<AnalyticsDelegate> {
  private final CrashlyticsModule module;

  public CrashlyticsModule_ProvidesAnalyticsDelegateFactory(CrashlyticsModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsDelegate get() {
    return provideAnalyticsDelegate(module);
  }

  public static CrashlyticsModule_ProvidesAnalyticsDelegateFactory create(CrashlyticsModule module) {
    return new CrashlyticsModule_ProvidesAnalyticsDelegateFactory(module);
  }

  public static AnalyticsDelegate provideAnalyticsDelegate(CrashlyticsModule instance) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException, so
    // null never reaches the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsDelegate());
  }
}
