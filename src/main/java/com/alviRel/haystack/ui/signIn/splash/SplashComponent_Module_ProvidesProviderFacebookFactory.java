/*
 * Adapts a FacebookProvider to the common Provider type. get obtains a FacebookProvider from the
 * upstream provider and passes it through the module, which returns that same object.
 */
package com.alviRel.haystack.ui.signIn.splash;

import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashComponent_Module_ProvidesProviderFacebookFactory implements Factory<Provider> {
  private final SplashComponent.Module module;

  /**
   * javax.inject.Provider is written out in full because the simple name Provider already refers
   * to the sign-in Provider type imported above.
   */
  private final javax.inject.Provider<FacebookProvider> provProvider;

  public SplashComponent_Module_ProvidesProviderFacebookFactory(SplashComponent.Module module,
      javax.inject.Provider<FacebookProvider> provProvider) {
    this.module = module;
    this.provProvider = provProvider;
  }

  public static SplashComponent_Module_ProvidesProviderFacebookFactory create(
      SplashComponent.Module module, javax.inject.Provider<FacebookProvider> provProvider) {
    return new SplashComponent_Module_ProvidesProviderFacebookFactory(module, provProvider);
  }

  public static Provider proxyProvideProviderFacebook(SplashComponent.Module instance,
      FacebookProvider prov) {
    return Preconditions.checkNotNullFromProvides(instance.provideProviderFacebook(prov));
  }

  @Override
  public Provider get() {
    // No new object is made here, so the result is whatever provProvider.get returns.
    return proxyProvideProviderFacebook(module, provProvider.get());
  }
}
