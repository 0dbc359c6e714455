/*
 * Supplies the ProviderIdentity used for password reauthentication. get passes the
 * PasswordSignInFragment from its provider to the password module's providePasswordProvider.
 */
package com.alviRel.haystack.ui.reauthenticate;

import app.model.ProviderIdentity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReauthenticatePasswordModule_FragmentModule_Companion_ProvidesPasswordProviderFactory implements Factory<ProviderIdentity> {
  private final javax.inject.Provider<PasswordSignInFragment> fragmentProvider;

  public ReauthenticatePasswordModule_FragmentModule_Companion_ProvidesPasswordProviderFactory(
      javax.inject.Provider<PasswordSignInFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static ReauthenticatePasswordModule_FragmentModule_Companion_ProvidesPasswordProviderFactory create(
      javax.inject.Provider<PasswordSignInFragment> fragmentProvider) {
    return new ReauthenticatePasswordModule_FragmentModule_Companion_ProvidesPasswordProviderFactory(fragmentProvider);
  }

  public static ProviderIdentity providePasswordProvider(PasswordSignInFragment fragment) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException here, so
    // null is never injected as the ProviderIdentity.
    return Preconditions.checkNotNullFromProvides(ReauthenticatePasswordModule.FragmentModule.Companion.providePasswordProvider(fragment));
  }

  @Override
  public ProviderIdentity get() {
    // Reads the fragment provider on each call, so the identity is built from whichever fragment
    // the provider currently yields.
    return providePasswordProvider(fragmentProvider.get());
  }
}
