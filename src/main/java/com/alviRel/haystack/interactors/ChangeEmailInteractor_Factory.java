/*
 * Creates ChangeEmailInteractor objects for Dagger by combining two injected Providers, one for
 * UserManager and one for FetchSignInProvidersInteractor. create() wraps the Providers, get()
 * resolves both per call, and the static proxy runs the constructor.
 */
package com.alviRel.haystack.interactors;

import com.alviRel.haystack.data.UserManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangeEmailInteractor_Factory implements Factory<ChangeEmailInteractor> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<FetchSignInProvidersInteractor> fetchSignInProvidersInteractorProvider;

  public ChangeEmailInteractor_Factory(
      Provider<UserManager> userManagerProvider,
      Provider<FetchSignInProvidersInteractor> fetchSignInProvidersInteractorProvider) {
    this.userManagerProvider = userManagerProvider;
    this.fetchSignInProvidersInteractorProvider = fetchSignInProvidersInteractorProvider;
  }

  @Override
  public ChangeEmailInteractor get() {
    // Both Providers are queried on every call, so each interactor gets whatever instances they
    // hand out at that moment.
    return newChangeEmailInteractor(
        userManagerProvider.get(), fetchSignInProvidersInteractorProvider.get());
  }

  public static ChangeEmailInteractor_Factory create(
      Provider<UserManager> userManagerProvider,
      Provider<FetchSignInProvidersInteractor> fetchSignInProvidersInteractorProvider) {
    return new ChangeEmailInteractor_Factory(
        userManagerProvider, fetchSignInProvidersInteractorProvider);
  }

  /** Proxies {@link ChangeEmailInteractor#ChangeEmailInteractor} */
  public static ChangeEmailInteractor newChangeEmailInteractor(
      UserManager userManager, FetchSignInProvidersInteractor fetchSignInProvidersInteractor) {
    // Argument order must match the constructor: user manager first, provider lookup second.
    return new ChangeEmailInteractor(userManager, fetchSignInProvidersInteractor);
  }
}
