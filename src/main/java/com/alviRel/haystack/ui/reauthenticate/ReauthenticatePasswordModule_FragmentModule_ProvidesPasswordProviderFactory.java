/*
 * Supplies the password ProviderIdentity for a PasswordSignInFragment: get() takes the fragment
 * from its provider and passes it to
 * ReauthenticatePasswordModule.FragmentModule.Companion.providePasswordProvider, refusing null.
 * Each get() repeats the lookup with no caching.
 */
package com.alviRel.haystack.ui.reauthenticate;

import app.model.ProviderIdentity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReauthenticatePasswordModule_FragmentModule_ProvidesPasswordProviderFactory
    implements Factory<ProviderIdentity> {
  private final javax.inject.Provider<PasswordSignInFragment> fragmentProvider;

  public ReauthenticatePasswordModule_FragmentModule_ProvidesPasswordProviderFactory(
      javax.inject.Provider<PasswordSignInFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ProviderIdentity get() {
    return provideInstance(fragmentProvider);
  }

  public static ReauthenticatePasswordModule_FragmentModule_ProvidesPasswordProviderFactory create(
      javax.inject.Provider<PasswordSignInFragment> fragmentProvider) {
    return new ReauthenticatePasswordModule_FragmentModule_ProvidesPasswordProviderFactory(
        fragmentProvider);
  }

  /**
   * Static entry also used by get(); the fragment is requested only when this runs, so a provider
   * that cannot yield one fails here.
   */
  public static ProviderIdentity provideInstance(
      javax.inject.Provider<PasswordSignInFragment> fragmentProvider) {
    return providePasswordProvider(fragmentProvider.get());
  }

  public static ProviderIdentity providePasswordProvider(PasswordSignInFragment fragment) {
    // A null result makes checkNotNull throw a NullPointerException with this message instead of
    // returning null.
    return Preconditions.checkNotNull(
        ReauthenticatePasswordModule.FragmentModule.Companion.providePasswordProvider(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
