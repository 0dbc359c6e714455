/*
 * A Dagger Factory that supplies the AnalyticsDelegate binding from a MixpanelAnalyticsDelegate
 * provider. Each get() asks the provider for a delegate, routes it through the module, and returns
 * that same object typed as the interface.
 */
package com.alviRel.haystack.mixpanel;

import com.alviRel.haystack.analytics.AnalyticsDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MixpanelModule_ProvidesAnalyticsDelegateFactory implements Factory<AnalyticsDelegate> {
  private final MixpanelModule module;

  private final Provider<MixpanelAnalyticsDelegate> provider;

  public MixpanelModule_ProvidesAnalyticsDelegateFactory(MixpanelModule module,
      Provider<MixpanelAnalyticsDelegate> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AnalyticsDelegate get() {
    return provideAnalyticsDelegate(module, provider);
  }

  public static MixpanelModule_ProvidesAnalyticsDelegateFactory create(MixpanelModule module,
      Provider<MixpanelAnalyticsDelegate> provider) {
    return new MixpanelModule_ProvidesAnalyticsDelegateFactory(module, provider);
  }

  public static AnalyticsDelegate provideAnalyticsDelegate(MixpanelModule instance,
      Provider<MixpanelAnalyticsDelegate> provider) {
    return proxyProvidesAnalyticsDelegate(instance, provider.get());
  }

  public static AnalyticsDelegate proxyProvidesAnalyticsDelegate(MixpanelModule instance,
      MixpanelAnalyticsDelegate arg1) {
    // bindAnalyticsDelegate is called only for its effect on the module, and its result is
    // discarded. The argument itself is what is null-checked and returned.
    instance.bindAnalyticsDelegate(arg1);
    Preconditions.checkNotNull(arg1, "Cannot return null from a non-@Nullable @Provides method");
    return arg1;
  }
}
