package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import api.ApiClient;
import app.account.UserSessionManager;

/**
 * Yields the ApiClient.HeaderProvider derived from UserSessionManager, so each get() resolves the
 * session manager first.
 */
public final class EventListenerFactory implements e_2<ApiClient.HeaderProvider> {
  private final a_2<UserSessionManager> provider;

  public EventListenerFactory(a_2<UserSessionManager> provider) {
    this.provider = provider;
  }

  public static EventListenerFactory create(a_2<UserSessionManager> provider) {
    return new EventListenerFactory(provider);
  }

  public static ApiClient.HeaderProvider provideInstance(UserSessionManager userSessionManager) {
    return h_2.e(AppModule.Companion.provideHeaderProvider(userSessionManager));
  }

  @Override
  public ApiClient.HeaderProvider get() {
    return provideInstance(provider.get());
  }
}
