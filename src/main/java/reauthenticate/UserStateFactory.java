package reauthenticate;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.account.UserSessionManager;

/**
 * Builds a new InfoLayoutBinding around the session manager on every get().
 */
public final class UserStateFactory implements Factory<InfoLayoutBinding> {
  private final Provider<UserSessionManager> userSessionManagerProvider;

  public UserStateFactory(Provider<UserSessionManager> userSessionManagerProvider) {
    this.userSessionManagerProvider = userSessionManagerProvider;
  }

  public static UserStateFactory create(Provider<UserSessionManager> userSessionManagerProvider) {
    return new UserStateFactory(userSessionManagerProvider);
  }

  public static InfoLayoutBinding provideInstance(UserSessionManager userSessionManager) {
    // The session manager instance is whatever the provider returned for this call.
    return new InfoLayoutBinding(userSessionManager);
  }

  @Override
  public InfoLayoutBinding get() {
    return provideInstance(userSessionManagerProvider.get());
  }
}
