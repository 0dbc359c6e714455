/*
 * Creates ChangeEmailAndPasswordInteractor objects for Dagger from an injected Provider of
 * UserManager; get() pulls a UserManager and hands it to the constructor through the static proxy.
 */
package com.alviRel.haystack.interactors;

import com.alviRel.haystack.data.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeEmailAndPasswordInteractor_Factory implements Factory<ChangeEmailAndPasswordInteractor> {
  private final Provider<UserManager> userManagerProvider;

  public ChangeEmailAndPasswordInteractor_Factory(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public ChangeEmailAndPasswordInteractor get() {
    // Builds a fresh interactor on each call; whether callers share one UserManager depends on the
    // Provider passed in.
    return newChangeEmailAndPasswordInteractor(userManagerProvider.get());
  }

  public static ChangeEmailAndPasswordInteractor_Factory create(Provider<UserManager> userManagerProvider) {
    return new ChangeEmailAndPasswordInteractor_Factory(userManagerProvider);
  }

  /** Proxies {@link ChangeEmailAndPasswordInteractor#ChangeEmailAndPasswordInteractor} */
  public static ChangeEmailAndPasswordInteractor newChangeEmailAndPasswordInteractor(UserManager userManager) {
    return new ChangeEmailAndPasswordInteractor(userManager);
  }
}
