/*
 * Supplies one ProviderIdentity for a PasswordSignInFragment, taken from
 * MergePasswordModule.FragmentModule.Companion.getProvider. get resolves the fragment,
 * provideInstance forwards it, and proxyProviderInfo makes the call.
 */
package com.alviRel.haystack.ui.changeEmail;

import app.model.ProviderIdentity;
import com.alviRel.haystack.ui.reauthenticate.PasswordSignInFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MergePasswordModule_FragmentModule_ProviderInfoFactory implements Factory<ProviderIdentity> {
  /**
   * The fragment type comes from the reauthenticate package; its provider is read on every get,
   * and nothing is cached.
   */
  private final javax.inject.Provider<PasswordSignInFragment> fragmentProvider;

  public MergePasswordModule_FragmentModule_ProviderInfoFactory(javax.inject.Provider<PasswordSignInFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public ProviderIdentity get() {
    return provideInstance(fragmentProvider);
  }

  public static ProviderIdentity provideInstance(javax.inject.Provider<PasswordSignInFragment> fragmentProvider) {
    return proxyProviderInfo(fragmentProvider.get());
  }

  public static MergePasswordModule_FragmentModule_ProviderInfoFactory create(
      javax.inject.Provider<PasswordSignInFragment> fragmentProvider) {
    return new MergePasswordModule_FragmentModule_ProviderInfoFactory(fragmentProvider);
  }

  public static ProviderIdentity proxyProviderInfo(PasswordSignInFragment fragment) {
    // checkNotNull turns a null identity into a NullPointerException with this message, so the
    // binding never yields null.
    return Preconditions.checkNotNull(MergePasswordModule.FragmentModule.Companion.getProvider(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
