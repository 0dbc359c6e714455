package com.alviRel.haystack.ui.reauthenticate;

import com.alviRel.haystack.model.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider here is the model Provider type, not the sign-in provider type used by the options
 * module. javax.inject.Provider is written in full.
 */
public final class ReauthenticatePasswordModule_FragmentModule_Companion_ProvidesPasswordProviderFactory implements Factory<Provider> {
  private final javax.inject.Provider<PasswordSignInFragment> fragmentProvider;

  public ReauthenticatePasswordModule_FragmentModule_Companion_ProvidesPasswordProviderFactory(
      javax.inject.Provider<PasswordSignInFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static ReauthenticatePasswordModule_FragmentModule_Companion_ProvidesPasswordProviderFactory create(
      javax.inject.Provider<PasswordSignInFragment> fragmentProvider) {
    return new ReauthenticatePasswordModule_FragmentModule_Companion_ProvidesPasswordProviderFactory(fragmentProvider);
  }

  /**
   * The password provider is taken from the PasswordSignInFragment passed in, once per get() call.
   */
  public static Provider providePasswordProvider(PasswordSignInFragment fragment) {
    return Preconditions.checkNotNullFromProvides(ReauthenticatePasswordModule.FragmentModule.Companion.providesPasswordProvider(fragment));
  }

  @Override
  public Provider get() {
    return providePasswordProvider(fragmentProvider.get());
  }
}
