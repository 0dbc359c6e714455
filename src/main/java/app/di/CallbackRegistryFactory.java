package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import api.ApiClient;
import app.account.UserSessionManager;

/**
 * Yields an ApiClient.UnauthorizedListener derived from UserSessionManager, so each get() resolves
 * the session manager first.
 */
public final class CallbackRegistryFactory implements e_2<ApiClient.UnauthorizedListener> {
  private final a_2<UserSessionManager> provider;

  public CallbackRegistryFactory(a_2<UserSessionManager> provider) {
    this.provider = provider;
  }

  public static CallbackRegistryFactory create(a_2<UserSessionManager> provider) {
    return new CallbackRegistryFactory(provider);
  }

  public static ApiClient.UnauthorizedListener provideInstance(UserSessionManager userSessionManager) {
    return h_2.e(AppModule.Companion.provideUnauthorizedListener(userSessionManager));
  }

  @Override
  public ApiClient.UnauthorizedListener get() {
    return provideInstance(provider.get());
  }
}
