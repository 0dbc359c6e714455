/*
 * Builds the ApiClient.HeaderProvider from a UserSessionManager: get() resolves the manager on
 * every call, and provideInstance delegates to AppModule's companion, turning a null return into a
 * NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import api.ApiClient;
import app.account.UserSessionManager;

public final class EventListenerFactory implements Factory<ApiClient.HeaderProvider> {
  private final Provider<UserSessionManager> provider;

  public EventListenerFactory(Provider<UserSessionManager> provider) {
    this.provider = provider;
  }

  public static EventListenerFactory create(Provider<UserSessionManager> provider) {
    return new EventListenerFactory(provider);
  }

  /**
   * CallbackRegistryFactory uses the same manager type for ApiClient.UnauthorizedListener, so
   * changing the manager's binding affects both.
   */
  public static ApiClient.HeaderProvider provideInstance(UserSessionManager userSessionManager) {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideHeaderProvider(userSessionManager));
  }

  @Override
  public ApiClient.HeaderProvider get() {
    return provideInstance(provider.get());
  }
}
