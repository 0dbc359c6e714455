/*
 * Resolves the sign-in Provider for injection. get asks the injected Google and Facebook providers
 * for one instance each and passes both, with the module, to the static provideProvider, where the
 * module's selectProvider makes the choice. create and the constructor only store the three
 * dependencies, so nothing is resolved until get is called.
 */
package com.alviRel.haystack.ui.signIn.providerSignIn;

import com.alviRel.haystack.ui.signIn.providers.FacebookProvider;
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider;
import com.alviRel.haystack.ui.signIn.providers.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the sign-in Provider by delegating to ProviderSignInModule.selectProvider with the
 * Google and Facebook providers it resolves.
 */
public final class ProviderSignInModule_ProvidesProviderFactory implements Factory<Provider> {
  private final ProviderSignInModule module;

  private final javax.inject.Provider<GoogleProvider> googleProvider;

  private final javax.inject.Provider<FacebookProvider> facebookProvider;

  public ProviderSignInModule_ProvidesProviderFactory(
      ProviderSignInModule module,
      javax.inject.Provider<GoogleProvider> googleProvider,
      javax.inject.Provider<FacebookProvider> facebookProvider) {
    this.module = module;
    this.googleProvider = googleProvider;
    this.facebookProvider = facebookProvider;
  }

  @Override
  public Provider get() {
    // Both candidates are requested on every call, even though only one of them is returned.
    return provideProvider(module, googleProvider.get(), facebookProvider.get());
  }

  public static ProviderSignInModule_ProvidesProviderFactory create(
      ProviderSignInModule module,
      javax.inject.Provider<GoogleProvider> googleProvider,
      javax.inject.Provider<FacebookProvider> facebookProvider) {
    return new ProviderSignInModule_ProvidesProviderFactory(
        module, googleProvider, facebookProvider);
  }

  public static Provider provideProvider(
      ProviderSignInModule instance,
      GoogleProvider googleProvider,
      FacebookProvider facebookProvider) {
    // Throws NullPointerException if selectProvider returns null, so callers never receive a null
    // Provider.
    return Preconditions.checkNotNullFromProvides(
        instance.selectProvider(googleProvider, facebookProvider));
  }
}
