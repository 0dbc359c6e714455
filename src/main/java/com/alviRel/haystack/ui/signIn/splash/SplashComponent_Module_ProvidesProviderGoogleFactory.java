/*
 * Mirrors the Facebook variant for Google: get pulls a GoogleProvider from provProvider, and the
 * module returns it unchanged, typed as the sign-in Provider.
 */
package com.alviRel.haystack.ui.signIn.splash;

import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import com.alviRel.haystack.ui.signIn.providers.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashComponent_Module_ProvidesProviderGoogleFactory implements Factory<Provider> {
  private final SplashComponent.Module module;

  /**
   * Fully qualified to avoid a clash with the imported sign-in Provider interface of the same
   * simple name.
   */
  private final javax.inject.Provider<GoogleProvider> provProvider;

  public SplashComponent_Module_ProvidesProviderGoogleFactory(SplashComponent.Module module,
      javax.inject.Provider<GoogleProvider> provProvider) {
    this.module = module;
    this.provProvider = provProvider;
  }

  public static SplashComponent_Module_ProvidesProviderGoogleFactory create(
      SplashComponent.Module module, javax.inject.Provider<GoogleProvider> provProvider) {
    return new SplashComponent_Module_ProvidesProviderGoogleFactory(module, provProvider);
  }

  public static Provider proxyProvideProviderGoogle(SplashComponent.Module instance,
      GoogleProvider prov) {
    // The module's pass-through result is still null-checked, so a null from provProvider throws
    // here.
    return Preconditions.checkNotNullFromProvides(instance.provideProviderGoogle(prov));
  }

  @Override
  public Provider get() {
    return proxyProvideProviderGoogle(module, provProvider.get());
  }
}
