/*
 * Creates FetchSignInProvidersInteractor objects for Dagger from a Provider of
 * AuthenticationService; create() wraps the Provider and get() builds an interactor through the
 * static proxy.
 */
package com.alviRel.haystack.interactors;

import com.alviRel.haystack.services.AuthenticationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchSignInProvidersInteractor_Factory implements Factory<FetchSignInProvidersInteractor> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  public FetchSignInProvidersInteractor_Factory(
      Provider<AuthenticationService> authenticationServiceProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  @Override
  public FetchSignInProvidersInteractor get() {
    // Builds a new interactor per call, holding whatever service the Provider gives at that
    // moment.
    return newFetchSignInProvidersInteractor(authenticationServiceProvider.get());
  }

  public static FetchSignInProvidersInteractor_Factory create(
      Provider<AuthenticationService> authenticationServiceProvider) {
    return new FetchSignInProvidersInteractor_Factory(authenticationServiceProvider);
  }

  /** Proxies {@link FetchSignInProvidersInteractor#FetchSignInProvidersInteractor} */
  public static FetchSignInProvidersInteractor newFetchSignInProvidersInteractor(
      AuthenticationService authenticationService) {
    // Builds the interactor straight from a resolved service without a Provider.
    return new FetchSignInProvidersInteractor(authenticationService);
  }
}
