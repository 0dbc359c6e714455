/*
 * Creates FetchPreferredProviderInteractor objects for Dagger from a single AuthenticationService
 * Provider; get() resolves it and the static proxy calls the constructor.
 */
package com.alviRel.haystack.interactors;

import com.alviRel.haystack.services.AuthenticationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchPreferredProviderInteractor_Factory implements Factory<FetchPreferredProviderInteractor> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  public FetchPreferredProviderInteractor_Factory(
      Provider<AuthenticationService> authenticationServiceProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
  }

  @Override
  public FetchPreferredProviderInteractor get() {
    // Looks the service up on every call and returns a new interactor each time.
    return newFetchPreferredProviderInteractor(authenticationServiceProvider.get());
  }

  /**
   * Static wrapper equivalent to the public constructor.
   */
  public static FetchPreferredProviderInteractor_Factory create(
      Provider<AuthenticationService> authenticationServiceProvider) {
    return new FetchPreferredProviderInteractor_Factory(authenticationServiceProvider);
  }

  /** Proxies {@link FetchPreferredProviderInteractor#FetchPreferredProviderInteractor} */
  public static FetchPreferredProviderInteractor newFetchPreferredProviderInteractor(
      AuthenticationService authenticationService) {
    // Direct construction from an already-resolved service, bypassing the Provider.
    return new FetchPreferredProviderInteractor(authenticationService);
  }
}
