/*
 * Builds a new ReauthenticateInteractor on every get() from a UserSessionManager, an ApiClient and
 * a ListingRepository. The constructor only stores the three providers; create() wraps it, and the
 * static provideInstance builds the interactor from objects the caller already has.
 */
package reauthenticate;

import dagger.internal.Factory;

import auth.signin.ListingRepository;

import javax.inject.Provider;

import api.ApiClient;

import app.account.UserSessionManager;

public final class SessionFactory implements Factory<ReauthenticateInteractor> {
  private final Provider<UserSessionManager> userSessionManagerProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<ListingRepository> listingRepositoryProvider;

  public SessionFactory(Provider<UserSessionManager> userSessionManagerProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<ListingRepository> listingRepositoryProvider) {
    this.userSessionManagerProvider = userSessionManagerProvider;
    this.apiClientProvider = apiClientProvider;
    this.listingRepositoryProvider = listingRepositoryProvider;
  }

  public static SessionFactory create(Provider<UserSessionManager> userSessionManagerProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<ListingRepository> listingRepositoryProvider) {
    return new SessionFactory(userSessionManagerProvider, apiClientProvider, listingRepositoryProvider);
  }

  public static ReauthenticateInteractor provideInstance(
      UserSessionManager userSessionManager, ApiClient apiClient,
      ListingRepository listingRepository) {
    // Arguments go in the ReauthenticateInteractor constructor's order: session manager, API
    // client, listing repository.
    return new ReauthenticateInteractor(userSessionManager, apiClient, listingRepository);
  }

  @Override
  public ReauthenticateInteractor get() {
    // Each call asks the three providers again, left to right, so this factory caches nothing.
    return provideInstance(userSessionManagerProvider.get(), apiClientProvider.get(), listingRepositoryProvider.get());
  }
}
