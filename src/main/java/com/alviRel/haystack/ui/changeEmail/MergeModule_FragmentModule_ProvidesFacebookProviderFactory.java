package com.alviRel.haystack.ui.changeEmail;

import com.alviRel.haystack.ui.signIn.providers.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Facebook sign-in Provider for the merge screen. This Provider is the sign-in type,
 * which is why the field spells out javax.inject.Provider in full.
 */
public final class MergeModule_FragmentModule_ProvidesFacebookProviderFactory implements Factory<Provider> {
  private final javax.inject.Provider<MergeUsersFragment> fragmentProvider;

  public MergeModule_FragmentModule_ProvidesFacebookProviderFactory(javax.inject.Provider<MergeUsersFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Provider get() {
    return provideInstance(fragmentProvider);
  }

  public static Provider provideInstance(javax.inject.Provider<MergeUsersFragment> fragmentProvider) {
    return proxyProvidesFacebookProvider(fragmentProvider.get());
  }

  public static MergeModule_FragmentModule_ProvidesFacebookProviderFactory create(
      javax.inject.Provider<MergeUsersFragment> fragmentProvider) {
    return new MergeModule_FragmentModule_ProvidesFacebookProviderFactory(fragmentProvider);
  }

  public static Provider proxyProvidesFacebookProvider(MergeUsersFragment fragment) {
    // A null from provideFacebookProvider throws NullPointerException here.
    return Preconditions.checkNotNull(MergeModule.FragmentModule.provideFacebookProvider(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
