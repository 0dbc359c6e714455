/*
 * Creates GetUserInteractor objects for Dagger from a UserManager Provider; get() resolves the
 * manager and constructs the interactor through the static proxy.
 */
package com.alviRel.haystack.interactors;

import com.alviRel.haystack.data.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserInteractor_Factory implements Factory<GetUserInteractor> {
  private final Provider<UserManager> userManagerProvider;

  public GetUserInteractor_Factory(Provider<UserManager> userManagerProvider) {
    this.userManagerProvider = userManagerProvider;
  }

  @Override
  public GetUserInteractor get() {
    // The UserManager is resolved at call time, not at factory creation, so each interactor gets
    // the Provider's current instance.
    return newGetUserInteractor(userManagerProvider.get());
  }

  public static GetUserInteractor_Factory create(Provider<UserManager> userManagerProvider) {
    return new GetUserInteractor_Factory(userManagerProvider);
  }

  /** Proxies {@link GetUserInteractor#GetUserInteractor} */
  public static GetUserInteractor newGetUserInteractor(UserManager userManager) {
    return new GetUserInteractor(userManager);
  }
}
