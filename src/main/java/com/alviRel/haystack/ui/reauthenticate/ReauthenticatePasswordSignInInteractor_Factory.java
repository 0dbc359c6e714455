/*
 * Builds a ReauthenticatePasswordSignInInteractor whose only dependency is a UserManager, read
 * from the stored provider when get is called.
 */
package com.alviRel.haystack.ui.reauthenticate;

import com.alviRel.haystack.data.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReauthenticatePasswordSignInInteractor_Factory implements Factory<ReauthenticatePasswordSignInInteractor> {
  private final Provider<UserManager> userManagerProvider;

  public ReauthenticatePasswordSignInInteractor_Factory(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  public static ReauthenticatePasswordSignInInteractor_Factory create(
      Provider<UserManager> userManagerProvider) {
    return new ReauthenticatePasswordSignInInteractor_Factory(userManagerProvider);
  }

  public static ReauthenticatePasswordSignInInteractor newInstance(UserManager userManager) {
    return new ReauthenticatePasswordSignInInteractor(userManager);
  }

  @Override
  public ReauthenticatePasswordSignInInteractor get() {
    // Every call constructs a new interactor, even when the provider returns the same UserManager
    // each time.
    return newInstance(userManagerProvider.get());
  }
}
