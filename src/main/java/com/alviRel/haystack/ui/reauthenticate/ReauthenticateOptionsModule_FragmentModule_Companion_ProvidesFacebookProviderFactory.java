/*
 * Supplies the IdentityProvider that the options fragment's module builds for Facebook sign-in.
 * The fragment is taken from its provider on each get.
 */
package com.alviRel.haystack.ui.reauthenticate;

import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReauthenticateOptionsModule_FragmentModule_Companion_ProvidesFacebookProviderFactory implements Factory<IdentityProvider> {
  private final javax.inject.Provider<ReauthenticateOptionsFragment> fragmentProvider;

  public ReauthenticateOptionsModule_FragmentModule_Companion_ProvidesFacebookProviderFactory(
      javax.inject.Provider<ReauthenticateOptionsFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  public static ReauthenticateOptionsModule_FragmentModule_Companion_ProvidesFacebookProviderFactory create(
      javax.inject.Provider<ReauthenticateOptionsFragment> fragmentProvider) {
    return new ReauthenticateOptionsModule_FragmentModule_Companion_ProvidesFacebookProviderFactory(fragmentProvider);
  }

  public static IdentityProvider provideFacebookProvider(ReauthenticateOptionsFragment fragment) {
    // If the module's provideFacebookProvider returns null, checkNotNullFromProvides throws a
    // NullPointerException here, so null is never injected.
    return Preconditions.checkNotNullFromProvides(ReauthenticateOptionsModule.FragmentModule.Companion.provideFacebookProvider(fragment));
  }

  @Override
  public IdentityProvider get() {
    // Reads the fragment provider on every call, so each get passes the fragment that provider
    // currently yields to the module method.
    return provideFacebookProvider(fragmentProvider.get());
  }
}
