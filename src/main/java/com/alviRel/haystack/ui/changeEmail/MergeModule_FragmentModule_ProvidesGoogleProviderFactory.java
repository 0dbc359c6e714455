/*
 * Supplies the Google IdentityProvider for a MergeUsersFragment. get takes the fragment from its
 * provider, and proxyProvidesGoogleProvider asks
 * MergeModule.FragmentModule.Companion.getGoogleProvider for the instance.
 */
package com.alviRel.haystack.ui.changeEmail;

import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MergeModule_FragmentModule_ProvidesGoogleProviderFactory implements Factory<IdentityProvider> {
  /**
   * The fragment is read again on each get, and this class stores nothing between calls.
   */
  private final javax.inject.Provider<MergeUsersFragment> fragmentProvider;

  public MergeModule_FragmentModule_ProvidesGoogleProviderFactory(javax.inject.Provider<MergeUsersFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public IdentityProvider get() {
    return provideInstance(fragmentProvider);
  }

  public static IdentityProvider provideInstance(javax.inject.Provider<MergeUsersFragment> fragmentProvider) {
    return proxyProvidesGoogleProvider(fragmentProvider.get());
  }

  public static MergeModule_FragmentModule_ProvidesGoogleProviderFactory create(
      javax.inject.Provider<MergeUsersFragment> fragmentProvider) {
    return new MergeModule_FragmentModule_ProvidesGoogleProviderFactory(fragmentProvider);
  }

  public static IdentityProvider proxyProvidesGoogleProvider(MergeUsersFragment fragment) {
    // checkNotNull turns a null from the module into a NullPointerException carrying this message,
    // so the binding never yields null.
    return Preconditions.checkNotNull(MergeModule.FragmentModule.Companion.getGoogleProvider(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
