/*
 * Derives an ApiClient.UnauthorizedListener from the UserSessionManager: get() resolves the
 * manager, and provideInstance asks AppModule's companion to build the listener from it, throwing
 * NullPointerException if that returns null.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import api.ApiClient;
import app.account.UserSessionManager;

public final class CallbackRegistryFactory implements Factory<ApiClient.UnauthorizedListener> {
  private final Provider<UserSessionManager> provider;

  public CallbackRegistryFactory(Provider<UserSessionManager> provider) {
    this.provider = provider;
  }

  public static CallbackRegistryFactory create(Provider<UserSessionManager> provider) {
    return new CallbackRegistryFactory(provider);
  }

  public static ApiClient.UnauthorizedListener provideInstance(UserSessionManager userSessionManager) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideUnauthorizedListener(userSessionManager));
  }

  @Override
  public ApiClient.UnauthorizedListener get() {
    // EventListenerFactory derives ApiClient.HeaderProvider from the same UserSessionManager type,
    // so both ApiClient hooks depend on the one manager type.
    return provideInstance(provider.get());
  }
}
