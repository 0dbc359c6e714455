/*
 * Supplies the Google IdentityProvider for a ReauthenticateOptionsFragment: get() fetches the
 * fragment from its provider and passes it to
 * ReauthenticateOptionsModule.FragmentModule.Companion.provideGoogleProvider, refusing a null
 * result. Nothing is cached, so every get() repeats the lookup.
 */
package com.alviRel.haystack.ui.reauthenticate;

import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReauthenticateOptionsModule_FragmentModule_ProvidesGoogleProviderFactory
    implements Factory<IdentityProvider> {
  private final javax.inject.Provider<ReauthenticateOptionsFragment> fragmentProvider;

  public ReauthenticateOptionsModule_FragmentModule_ProvidesGoogleProviderFactory(
      javax.inject.Provider<ReauthenticateOptionsFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public IdentityProvider get() {
    return provideInstance(fragmentProvider);
  }

  public static ReauthenticateOptionsModule_FragmentModule_ProvidesGoogleProviderFactory create(
      javax.inject.Provider<ReauthenticateOptionsFragment> fragmentProvider) {
    return new ReauthenticateOptionsModule_FragmentModule_ProvidesGoogleProviderFactory(
        fragmentProvider);
  }

  /**
   * Static path also used by get(); the fragment is resolved when this runs, not when the factory
   * is created.
   */
  public static IdentityProvider provideInstance(
      javax.inject.Provider<ReauthenticateOptionsFragment> fragmentProvider) {
    return provideGoogleProvider(fragmentProvider.get());
  }

  public static IdentityProvider provideGoogleProvider(ReauthenticateOptionsFragment fragment) {
    // checkNotNull turns a null from the companion method into a NullPointerException with this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(
        ReauthenticateOptionsModule.FragmentModule.Companion.provideGoogleProvider(fragment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
