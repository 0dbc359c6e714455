/*
 * Dagger factory that creates a ChangePasswordInteractor from a UserManager, which is either
 * resolved on each get call or passed straight to newInstance.
 */
package com.alviRel.haystack.ui.changePassword;

import com.alviRel.haystack.data.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordInteractor_Factory implements Factory<ChangePasswordInteractor> {
  private final Provider<UserManager> userManagerProvider;

  public ChangePasswordInteractor_Factory(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public ChangePasswordInteractor get() {
    // A new interactor is built on each call, and only the UserManager provider decides whether
    // instances share a manager.
    return new ChangePasswordInteractor(userManagerProvider.get());
  }

  public static ChangePasswordInteractor_Factory create(
      Provider<UserManager> userManagerProvider) {
    return new ChangePasswordInteractor_Factory(userManagerProvider);
  }

  public static ChangePasswordInteractor newInstance(UserManager userManager) {
    return new ChangePasswordInteractor(userManager);
  }
}
