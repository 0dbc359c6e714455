/*
 * Dagger factory whose only dependency is the UserSessionManager provider; the constructor and
 * create() only store it, and the static provideInstance can build the reauthenticator from a
 * session manager already held.
 */
package reauthenticate;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.account.UserSessionManager;

/**
 * Builds a new FirebasePasswordReauthenticator around the session manager on every get().
 */
public final class UserStateFactory implements Factory<FirebasePasswordReauthenticator> {
  private final Provider<UserSessionManager> userSessionManagerProvider;

  public UserStateFactory(Provider<UserSessionManager> userSessionManagerProvider) {
    this.userSessionManagerProvider = userSessionManagerProvider;
  }

  public static UserStateFactory create(Provider<UserSessionManager> userSessionManagerProvider) {
    return new UserStateFactory(userSessionManagerProvider);
  }

  public static FirebasePasswordReauthenticator provideInstance(UserSessionManager userSessionManager) {
    return new FirebasePasswordReauthenticator(userSessionManager);
  }

  @Override
  public FirebasePasswordReauthenticator get() {
    // The session manager provider is asked again on every call, so each instance gets whatever
    // that provider returns at that moment.
    return provideInstance(userSessionManagerProvider.get());
  }
}
