/*
 * Creates EmailSignUpInteractor objects for Dagger; it takes the same five dependencies as the
 * sign-in factory, in the same order: authentication service, FirebaseAuth, UserManager,
 * FirebaseService and Client. create() stores the Providers, and get() resolves them and calls the
 * static proxy, which invokes the constructor.
 */
package com.alviRel.haystack.interactors;

import com.google.firebase.auth.FirebaseAuth;
import com.alviRel.haystack.communication.Client;
import com.alviRel.haystack.data.UserManager;
import com.alviRel.haystack.services.AuthenticationService;
import com.alviRel.haystack.services.FirebaseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailSignUpInteractor_Factory implements Factory<EmailSignUpInteractor> {
  /**
   * Each field is a Provider rather than an instance, so a dependency is looked up only when an
   * interactor is requested.
   */
  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<FirebaseAuth> firebaseAuthProvider;

  private final Provider<UserManager> userManagerProvider;

  private final Provider<FirebaseService> firebaseServiceProvider;

  private final Provider<Client> clientProvider;

  public EmailSignUpInteractor_Factory(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<UserManager> userManagerProvider,
      Provider<FirebaseService> firebaseServiceProvider,
      Provider<Client> clientProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.userManagerProvider = userManagerProvider;
    this.firebaseServiceProvider = firebaseServiceProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public EmailSignUpInteractor get() {
    // Every call resolves all five Providers and returns a new interactor; any instance sharing
    // comes from how the Providers behave.
    return newEmailSignUpInteractor(
        authenticationServiceProvider.get(),
        firebaseAuthProvider.get(),
        userManagerProvider.get(),
        firebaseServiceProvider.get(),
        clientProvider.get());
  }

  public static EmailSignUpInteractor_Factory create(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<FirebaseAuth> firebaseAuthProvider,
      Provider<UserManager> userManagerProvider,
      Provider<FirebaseService> firebaseServiceProvider,
      Provider<Client> clientProvider) {
    // Static alternative to the constructor that wraps the same five Providers.
    return new EmailSignUpInteractor_Factory(
        authenticationServiceProvider,
        firebaseAuthProvider,
        userManagerProvider,
        firebaseServiceProvider,
        clientProvider);
  }

  /** Proxies {@link EmailSignUpInteractor#EmailSignUpInteractor} */
  public static EmailSignUpInteractor newEmailSignUpInteractor(
      AuthenticationService authenticationService,
      FirebaseAuth firebaseAuth,
      UserManager userManager,
      FirebaseService firebaseService,
      Client client) {
    // Direct construction path that skips the Providers, for callers that already hold all five
    // dependencies.
    return new EmailSignUpInteractor(
        authenticationService, firebaseAuth, userManager, firebaseService, client);
  }
}
