/*
 * Hands the injector a FacebookAnalyticsDelegate typed as AnalyticsDelegate, resolving it through
 * the stored provider and passing it unchanged through the module's bindFacebookDelegate.
 */
package com.alviRel.haystack.di;

import com.alviRel.haystack.analytics.AnalyticsDelegate;
import com.alviRel.haystack.analytics.FacebookAnalyticsDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesFacebookAnalyticsDelegatesFactory implements
    Factory<AnalyticsDelegate> {
  private final AnalyticsModule module;

  /**
   * Source of the concrete delegate; this factory never constructs one itself.
   */
  private final Provider<FacebookAnalyticsDelegate> facebookDelegateProvider;

  public AnalyticsModule_ProvidesFacebookAnalyticsDelegatesFactory(AnalyticsModule module,
      Provider<FacebookAnalyticsDelegate> facebookDelegateProvider) {
    this.module = module;
    this.facebookDelegateProvider = facebookDelegateProvider;
  }

  @Override
  public AnalyticsDelegate get() {
    // Each get queries the provider again, so whether calls share one delegate is decided by that
    // provider.
    return provideFacebookAnalyticsDelegate(module, facebookDelegateProvider.get());
  }

  public static AnalyticsModule_ProvidesFacebookAnalyticsDelegatesFactory create(
      AnalyticsModule module, Provider<FacebookAnalyticsDelegate> facebookDelegateProvider) {
    return new AnalyticsModule_ProvidesFacebookAnalyticsDelegatesFactory(module,
        facebookDelegateProvider);
  }

  public static AnalyticsDelegate provideFacebookAnalyticsDelegate(AnalyticsModule instance,
      FacebookAnalyticsDelegate wrapper) {
    // Only the static type changes; a null from the provider makes checkNotNullFromProvides throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.bindFacebookDelegate(wrapper));
  }
}
