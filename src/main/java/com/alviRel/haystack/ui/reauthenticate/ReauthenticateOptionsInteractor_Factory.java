/*
 * Builds a ReauthenticateOptionsInteractor from a UserManager, a Client and a
 * FetchSignInProvidersInteractor. Each dependency is drawn from its own provider only when get is
 * called.
 */
package com.alviRel.haystack.ui.reauthenticate;

import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.interactors.FetchSignInProvidersInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReauthenticateOptionsInteractor_Factory implements Factory<ReauthenticateOptionsInteractor> {
  private final Provider<UserManager> userManagerProvider;

  private final Provider<Client> clientProvider;

  private final Provider<FetchSignInProvidersInteractor> fetchSignInProvidersInteractorProvider;

  public ReauthenticateOptionsInteractor_Factory(Provider<UserManager> userManagerProvider,
      Provider<Client> clientProvider,
      Provider<FetchSignInProvidersInteractor> fetchSignInProvidersInteractorProvider) {
    this.userManagerProvider = userManagerProvider;
    this.clientProvider = clientProvider;
    this.fetchSignInProvidersInteractorProvider = fetchSignInProvidersInteractorProvider;
  }

  /**
   * Only wraps the three providers; the constructor stores them without calling get, so no
   * dependency is resolved until this factory's get runs.
   */
  public static ReauthenticateOptionsInteractor_Factory create(
      Provider<UserManager> userManagerProvider, Provider<Client> clientProvider,
      Provider<FetchSignInProvidersInteractor> fetchSignInProvidersInteractorProvider) {
    return new ReauthenticateOptionsInteractor_Factory(userManagerProvider, clientProvider, fetchSignInProvidersInteractorProvider);
  }

  /**
   * The arguments must follow the interactor constructor's order: the user manager, then the
   * client, then the interactor that fetches sign-in providers.
   */
  public static ReauthenticateOptionsInteractor newInstance(UserManager userManager,
      Client client, FetchSignInProvidersInteractor fetchSignInProvidersInteractor) {
    return new ReauthenticateOptionsInteractor(userManager, client, fetchSignInProvidersInteractor);
  }

  @Override
  public ReauthenticateOptionsInteractor get() {
    // Each call yields a new ReauthenticateOptionsInteractor because newInstance always calls the
    // constructor, even if the three providers hand back the same objects.
    return newInstance(userManagerProvider.get(), clientProvider.get(), fetchSignInProvidersInteractorProvider.get());
  }
}
