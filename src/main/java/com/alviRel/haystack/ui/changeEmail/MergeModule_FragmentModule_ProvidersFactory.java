/*
 * Supplies the List of ProviderIdentity for a MergeUsersFragment. get resolves the fragment,
 * provideInstance forwards it, and proxyProviders asks
 * MergeModule.FragmentModule.Companion.getProviders for the list.
 */
package com.alviRel.haystack.ui.changeEmail;

import app.model.ProviderIdentity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class MergeModule_FragmentModule_ProvidersFactory implements Factory<List<ProviderIdentity>> {
  private final javax.inject.Provider<MergeUsersFragment> fragmentProvider;

  public MergeModule_FragmentModule_ProvidersFactory(javax.inject.Provider<MergeUsersFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public List<ProviderIdentity> get() {
    return provideInstance(fragmentProvider);
  }

  public static List<ProviderIdentity> provideInstance(javax.inject.Provider<MergeUsersFragment> fragmentProvider) {
    return proxyProviders(fragmentProvider.get());
  }

  public static MergeModule_FragmentModule_ProvidersFactory create(
      javax.inject.Provider<MergeUsersFragment> fragmentProvider) {
    return new MergeModule_FragmentModule_ProvidersFactory(fragmentProvider);
  }

  public static List<ProviderIdentity> proxyProviders(MergeUsersFragment fragment) {
    // An empty list passes this check; only a null result throws a NullPointerException with the
    // message, so consumers may receive an empty list but never null.
    return Preconditions.checkNotNull(MergeModule.FragmentModule.Companion.getProviders(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
