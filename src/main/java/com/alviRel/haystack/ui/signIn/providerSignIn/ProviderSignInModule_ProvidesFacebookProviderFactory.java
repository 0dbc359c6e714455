/*
 * Wraps ProviderSignInModule.provideFacebookProvider as a Dagger Factory. It needs only the
 * module, and each get asks the module for a provider and rejects a null result.
 */
package com.alviRel.haystack.ui.signIn.providerSignIn;

import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProviderSignInModule_ProvidesFacebookProviderFactory implements Factory<FacebookProvider> {
  private final ProviderSignInModule module;

  public ProviderSignInModule_ProvidesFacebookProviderFactory(ProviderSignInModule module) {
    this.module = module;
  }

  @Override
  public FacebookProvider get() {
    return provideFacebookProvider(module);
  }

  public static ProviderSignInModule_ProvidesFacebookProviderFactory create(
      ProviderSignInModule module) {
    return new ProviderSignInModule_ProvidesFacebookProviderFactory(module);
  }

  public static FacebookProvider provideFacebookProvider(ProviderSignInModule instance) {
    // Throws NullPointerException if the module returns null; the module shown returns a new
    // instance each time.
    return Preconditions.checkNotNullFromProvides(instance.provideFacebookProvider());
  }
}
