/*
 * Supplies the IdentityProvider that the options fragment's module builds for Google sign-in. The
 * fragment is taken from its provider on each get.
 */
package com.alviRel.haystack.ui.reauthenticate;

import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReauthenticateOptionsModule_FragmentModule_Companion_ProvidesGoogleProviderFactory implements Factory<IdentityProvider> {
  private final javax.inject.Provider<ReauthenticateOptionsFragment> fragmentProvider;

  public ReauthenticateOptionsModule_FragmentModule_Companion_ProvidesGoogleProviderFactory(
      javax.inject.Provider<ReauthenticateOptionsFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static ReauthenticateOptionsModule_FragmentModule_Companion_ProvidesGoogleProviderFactory create(
      javax.inject.Provider<ReauthenticateOptionsFragment> fragmentProvider) {
    return new ReauthenticateOptionsModule_FragmentModule_Companion_ProvidesGoogleProviderFactory(fragmentProvider);
  }

  public static IdentityProvider provideGoogleProvider(ReauthenticateOptionsFragment fragment) {
    // If the module's provideGoogleProvider returns null, checkNotNullFromProvides throws a
    // NullPointerException here, so null is never injected.
    return Preconditions.checkNotNullFromProvides(ReauthenticateOptionsModule.FragmentModule.Companion.provideGoogleProvider(fragment));
  }

  @Override
  public IdentityProvider get() {
    // Reads the fragment provider on every call, so each get passes the fragment that provider
    // currently yields to the module method.
    return provideGoogleProvider(fragmentProvider.get());
  }
}
