/*
 * Wraps SplashComponent.Module.provideFacebookProvider as a Factory, so each get call asks the
 * module for a new FacebookProvider and nothing is cached between calls.
 */
package com.alviRel.haystack.ui.signIn.splash;

import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashComponent_Module_ProvidesFacebookProviderFactory implements Factory<FacebookProvider> {
  private final SplashComponent.Module module;

  public SplashComponent_Module_ProvidesFacebookProviderFactory(SplashComponent.Module module) {
    this.module = module;
  }

  public static SplashComponent_Module_ProvidesFacebookProviderFactory create(SplashComponent.Module module) {
    return new SplashComponent_Module_ProvidesFacebookProviderFactory(module);
  }

  public static FacebookProvider proxyProvideFacebookProvider(SplashComponent.Module instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null provider from this path.
    return Preconditions.checkNotNullFromProvides(instance.provideFacebookProvider());
  }

  @Override
  public FacebookProvider get() {
    return proxyProvideFacebookProvider(module);
  }
}
