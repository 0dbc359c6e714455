/*
 * Creates ProviderSignInInteractor objects for Dagger from four Providers: FirebaseAuth,
 * UserManager, FirebaseService and Client. Unlike the email factories it takes no
 * AuthenticationService. create() stores the Providers, and get() resolves all four and passes
 * them through the static proxy to the constructor.
 */
package com.alviRel.haystack.interactors;

import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.services.FirebaseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderSignInInteractor_Factory implements Factory<ProviderSignInInteractor> {
  /**
   * Fields keep Providers, not instances, so nothing is resolved until get().
   */
  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<FirebaseService> firebaseServiceProvider;

  private final Provider<Client> clientProvider;

  public ProviderSignInInteractor_Factory(
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<UserManager> userManagerProvider,
      Provider<FirebaseService> firebaseServiceProvider,
      Provider<Client> clientProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.userManagerProvider = userManagerProvider;
    this.firebaseServiceProvider = firebaseServiceProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public ProviderSignInInteractor get() {
    // Arguments are pulled in constructor order, and each call yields a new interactor.
    return newProviderSignInInteractor(
        firebaseAuthProvider.get(),
        userManagerProvider.get(),
        firebaseServiceProvider.get(),
        clientProvider.get());
  }

  public static ProviderSignInInteractor_Factory create(
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<UserManager> userManagerProvider,
      Provider<FirebaseService> firebaseServiceProvider,
      Provider<Client> clientProvider) {
    // Static wrapper equivalent to the constructor, with the same four Providers in the same
    // order.
    return new ProviderSignInInteractor_Factory(
        firebaseAuthProvider, userManagerProvider, firebaseServiceProvider, clientProvider);
  }

  /** Proxies {@link ProviderSignInInteractor#ProviderSignInInteractor} */
  public static ProviderSignInInteractor newProviderSignInInteractor(
      FirebaseAuth firebaseAuth,
      UserManager userManager,
      FirebaseService firebaseService,
      Client client) {
    // For callers already holding the four dependencies; skips Provider lookup entirely.
    return new ProviderSignInInteractor(firebaseAuth, userManager, firebaseService, client);
  }
}
