/*
 * Supplies an AnalyticsDelegate to Dagger by asking the IntercomModule held since construction.
 * Each get() calls the module again, so any reuse of the result comes from the module or the
 * component wrapping this factory.
 */
package com.alviRel.haystack.intercom;

import com.alviRel.haystack.analytics.AnalyticsDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntercomModule_ProvidesAnalyticsDelegateFactory implements Factory<AnalyticsDelegate> {
  private final IntercomModule module;

  public IntercomModule_ProvidesAnalyticsDelegateFactory(IntercomModule module) {
    this.module = module;
  }

  @Override
  public AnalyticsDelegate get() {
    return proxyProvidesAnalyticsDelegate(module);
  }

  public static IntercomModule_ProvidesAnalyticsDelegateFactory create(IntercomModule module) {
    return new IntercomModule_ProvidesAnalyticsDelegateFactory(module);
  }

  public static AnalyticsDelegate proxyProvidesAnalyticsDelegate(IntercomModule instance) {
    // checkNotNullFromProvides throws if provideAnalyticsDelegate returns null, so a null never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsDelegate());
  }
}
