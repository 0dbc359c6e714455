/*
 * Dagger factory that builds a MergeUsersPasswordSignInInteractor from a model Provider and a
 * UserManager, either lazily through stored javax.inject providers or directly through
 * newInstance.
 */
package com.alviRel.haystack.ui.changeEmail;

import com.alviRel.haystack.data.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MergeUsersPasswordSignInInteractor_Factory
    implements Factory<MergeUsersPasswordSignInInteractor> {
  /**
   * Written fully qualified because the simple name Provider already refers to the imported
   * javax.inject.Provider.
   */
  private final Provider<com.alviRel.haystack.model.Provider> providerProvider;

  private final Provider<UserManager> userManagerProvider;

  public MergeUsersPasswordSignInInteractor_Factory(
      Provider<com.alviRel.haystack.model.Provider> providerProvider,
      Provider<UserManager> userManagerProvider) {
    this.providerProvider = providerProvider;
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public MergeUsersPasswordSignInInteractor get() {
    // Asks both providers on every call and returns a fresh interactor each time, because this
    // factory keeps no instance.
    return new MergeUsersPasswordSignInInteractor(
        providerProvider.get(), userManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static MergeUsersPasswordSignInInteractor_Factory create(
      Provider<com.alviRel.haystack.model.Provider> providerProvider,
      Provider<UserManager> userManagerProvider) {
    return new MergeUsersPasswordSignInInteractor_Factory(providerProvider, userManagerProvider);
  }

  public static MergeUsersPasswordSignInInteractor newInstance(
      com.alviRel.haystack.model.Provider provider, UserManager userManager) {
    return new MergeUsersPasswordSignInInteractor(provider, userManager);
  }
}
