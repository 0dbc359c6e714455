package app.haystack.edit;

import F9.e_2;

import app.account.UserSessionManager;
import app.credentials.CredentialUtils;
import app.state.AccountStatus;

import com.alviRel.haystack.services.RefreshService;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ProfileSyncFactory implements e_2<UserSessionListener> {
  private final S9.a_2<UserSessionManager> repositoryProvider;

  private final S9.a_2<RefreshService> serviceProvider;

  private final S9.a_2<AccountStatus> cacheProvider;

  private final S9.a_2<CredentialUtils> storeProvider;

  public ProfileSyncFactory(S9.a_2<UserSessionManager> repositoryProvider,
      S9.a_2<RefreshService> serviceProvider, S9.a_2<AccountStatus> cacheProvider,
      S9.a_2<CredentialUtils> storeProvider) {
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.cacheProvider = cacheProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public UserSessionListener get() {
    return newInstance(repositoryProvider.get(), serviceProvider.get(), cacheProvider.get(), storeProvider.get());
  }

  public static ProfileSyncFactory create(S9.a_2<UserSessionManager> repositoryProvider,
      S9.a_2<RefreshService> serviceProvider, S9.a_2<AccountStatus> cacheProvider,
      S9.a_2<CredentialUtils> storeProvider) {
    return new ProfileSyncFactory(repositoryProvider, serviceProvider, cacheProvider, storeProvider);
  }

  // Static path for callers that already hold the four dependencies; no supplier is touched.
  public static UserSessionListener newInstance(UserSessionManager repository, RefreshService service,
      AccountStatus cache, CredentialUtils store) {
    return new UserSessionListener(repository, service, cache, store);
  }
}
