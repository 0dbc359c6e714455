/*
 * Creates RequestPasswordResetInteractor objects for Dagger from an AuthenticationService
 * Provider; get() resolves the service and hands it to the constructor via the static proxy.
 */
package com.alviRel.haystack.interactors;

import com.alviRel.haystack.services.AuthenticationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequestPasswordResetInteractor_Factory implements Factory<RequestPasswordResetInteractor> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  public RequestPasswordResetInteractor_Factory(
      Provider<AuthenticationService> authenticationServiceProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  @Override
  public RequestPasswordResetInteractor get() {
    // Asks the Provider on each call, so every interactor is newly built around the service
    // returned then.
    return newRequestPasswordResetInteractor(authenticationServiceProvider.get());
  }

  public static RequestPasswordResetInteractor_Factory create(
      Provider<AuthenticationService> authenticationServiceProvider) {
    return new RequestPasswordResetInteractor_Factory(authenticationServiceProvider);
  }

  /** Proxies {@link RequestPasswordResetInteractor#RequestPasswordResetInteractor} */
  public static RequestPasswordResetInteractor newRequestPasswordResetInteractor(
      AuthenticationService authenticationService) {
    // Constructs the interactor directly from a resolved service, with no Provider involved.
    return new RequestPasswordResetInteractor(authenticationService);
  }
}
