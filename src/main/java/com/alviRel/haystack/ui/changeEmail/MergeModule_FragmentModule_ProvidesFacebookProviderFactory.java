/*
 * Supplies the Facebook IdentityProvider for a MergeUsersFragment by reading the fragment on each
 * get and passing it to MergeModule.FragmentModule.Companion.getFacebookProvider.
 */
package com.alviRel.haystack.ui.changeEmail;

import com.alviRel.haystack.ui.signIn.providers.IdentityProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MergeModule_FragmentModule_ProvidesFacebookProviderFactory implements Factory<IdentityProvider> {
  /**
   * This provider is read on every call and its result is not kept, so each get uses whatever
   * fragment the provider returns at that moment.
   */
  private final javax.inject.Provider<MergeUsersFragment> fragmentProvider;

  public MergeModule_FragmentModule_ProvidesFacebookProviderFactory(javax.inject.Provider<MergeUsersFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public IdentityProvider get() {
    return provideInstance(fragmentProvider);
  }

  public static IdentityProvider provideInstance(javax.inject.Provider<MergeUsersFragment> fragmentProvider) {
    return proxyProvidesFacebookProvider(fragmentProvider.get());
  }

  public static MergeModule_FragmentModule_ProvidesFacebookProviderFactory create(
      javax.inject.Provider<MergeUsersFragment> fragmentProvider) {
    return new MergeModule_FragmentModule_ProvidesFacebookProviderFactory(fragmentProvider);
  }

  public static IdentityProvider proxyProvidesFacebookProvider(MergeUsersFragment fragment) {
    // If the module returns null, this throws a NullPointerException with the message instead of
    // injecting null.
    return Preconditions.checkNotNull(MergeModule.FragmentModule.Companion.getFacebookProvider(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
