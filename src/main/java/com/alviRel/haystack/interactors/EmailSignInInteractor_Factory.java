/*
 * Creates EmailSignInInteractor objects for Dagger from five injected Providers: authentication
 * service, FirebaseAuth, UserManager, FirebaseService and Client. create() wraps the Providers
 * once; each later get() resolves all five and routes them through the static proxy into the
 * constructor, so the factory holds no state beyond the Providers.
 */
package com.alviRel.haystack.interactors;

import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.services.AuthenticationService;
import com.alviRel.haystack.services.FirebaseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailSignInInteractor_Factory implements Factory<EmailSignInInteractor> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<FirebaseService> firebaseServiceProvider;

  private final Provider<Client> clientProvider;

  public EmailSignInInteractor_Factory(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<UserManager> userManagerProvider,
      Provider<FirebaseService> firebaseServiceProvider,
      Provider<Client> clientProvider) {
    // Only the Providers are stored; no dependency is resolved until get() runs.
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.userManagerProvider = userManagerProvider;
    this.firebaseServiceProvider = firebaseServiceProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public EmailSignInInteractor get() {
    // Dependencies are fetched in constructor order on every call, so a new interactor is built
    // each time, while any sharing of the underlying pieces is left to the Providers.
    return newEmailSignInInteractor(
        authenticationServiceProvider.get(),
        firebaseAuthProvider.get(),
        userManagerProvider.get(),
        firebaseServiceProvider.get(),
        clientProvider.get());
  }

  public static EmailSignInInteractor_Factory create(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<UserManager> userManagerProvider,
      Provider<FirebaseService> firebaseServiceProvider,
      Provider<Client> clientProvider) {
    return new EmailSignInInteractor_Factory(
        authenticationServiceProvider,
        firebaseAuthProvider,
        userManagerProvider,
        firebaseServiceProvider,
        clientProvider);
  }

  /** Proxies {@link EmailSignInInteractor#EmailSignInInteractor} */
  public static EmailSignInInteractor newEmailSignInInteractor(
      AuthenticationService authenticationService,
      FirebaseAuth firebaseAuth,
      UserManager userManager,
      FirebaseService firebaseService,
      Client client) {
    // Lets code outside the Provider wiring build the interactor directly from already-resolved
    // objects, in the same five-argument order.
    return new EmailSignInInteractor(
        authenticationService, firebaseAuth, userManager, firebaseService, client);
  }
}
