/*
 * Creates FetchPasswordRulesInteractor objects for Dagger from Providers of AuthenticationService
 * and Android Resources; get() resolves both on each call and passes them to the constructor
 * through the static proxy.
 */
package com.alviRel.haystack.interactors;

import android.content.res.Resources;

import com.alviRel.haystack.services.AuthenticationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FetchPasswordRulesInteractor_Factory implements Factory<FetchPasswordRulesInteractor> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<Resources> resourcesProvider;

  public FetchPasswordRulesInteractor_Factory(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<Resources> resourcesProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public FetchPasswordRulesInteractor get() {
    // Each call asks both Providers again and returns a new interactor; nothing is cached here.
    return newFetchPasswordRulesInteractor(
        authenticationServiceProvider.get(), resourcesProvider.get());
  }

  public static FetchPasswordRulesInteractor_Factory create(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<Resources> resourcesProvider) {
    return new FetchPasswordRulesInteractor_Factory(authenticationServiceProvider, resourcesProvider);
  }

  /** Proxies {@link FetchPasswordRulesInteractor#FetchPasswordRulesInteractor} */
  public static FetchPasswordRulesInteractor newFetchPasswordRulesInteractor(
      AuthenticationService authenticationService, Resources mResources) {
    // The Resources parameter is named mResources here but is simply the second constructor
    // argument, after the authentication service.
    return new FetchPasswordRulesInteractor(authenticationService, mResources);
  }
}
