package com.alviRel.haystack.ui.reauthenticate;

import com.alviRel.haystack.model.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the model Provider, not the sign-in Provider used by the options fragment, even though
 * both share a simple name.
 */
public final class ReauthenticatePasswordModule_FragmentModule_ProvidesPasswordProviderFactory
    implements Factory<Provider> {
  private final javax.inject.Provider<PasswordSignInFragment> fragmentProvider;

  public ReauthenticatePasswordModule_FragmentModule_ProvidesPasswordProviderFactory(
      javax.inject.Provider<PasswordSignInFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Provider get() {
    return provideInstance(fragmentProvider);
  }

  public static ReauthenticatePasswordModule_FragmentModule_ProvidesPasswordProviderFactory create(
      javax.inject.Provider<PasswordSignInFragment> fragmentProvider) {
    return new ReauthenticatePasswordModule_FragmentModule_ProvidesPasswordProviderFactory(
        fragmentProvider);
  }

  public static Provider provideInstance(
      javax.inject.Provider<PasswordSignInFragment> fragmentProvider) {
    return providePasswordProvider(fragmentProvider.get());
  }

  public static Provider providePasswordProvider(PasswordSignInFragment fragment) {
    // A null password provider throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNull(
        ReauthenticatePasswordModule.FragmentModule.providePasswordProvider(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
