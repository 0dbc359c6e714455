package app.haystack.edit;

import dagger.internal.Factory;

import app.account.UserSessionManager;
import app.push.CredentialUtils;
import app.state.AccountStatus;

import com.alviRel.haystack.services.RefreshService;
import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ProfileSyncFactory implements Factory<UserSessionListener> {
  private final Provider<UserSessionManager> repositoryProvider;

  private final Provider<RefreshService> serviceProvider;

  private final Provider<AccountStatus> cacheProvider;

  private final Provider<CredentialUtils> storeProvider;

  public ProfileSyncFactory(Provider<UserSessionManager> repositoryProvider,
      Provider<RefreshService> serviceProvider, Provider<AccountStatus> cacheProvider,
      Provider<CredentialUtils> storeProvider) {
    this.repositoryProvider = repositoryProvider;
    this.serviceProvider = serviceProvider;
    this.cacheProvider = cacheProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public UserSessionListener get() {
    return newInstance(repositoryProvider.get(), serviceProvider.get(), cacheProvider.get(), storeProvider.get());
  }

  public static ProfileSyncFactory create(Provider<UserSessionManager> repositoryProvider,
      Provider<RefreshService> serviceProvider, Provider<AccountStatus> cacheProvider,
      Provider<CredentialUtils> storeProvider) {
    return new ProfileSyncFactory(repositoryProvider, serviceProvider, cacheProvider, storeProvider);
  }

  // Static path for callers that already hold the four dependencies; no supplier is touched.
  public static UserSessionListener newInstance(UserSessionManager repository, RefreshService service,
      AccountStatus cache, CredentialUtils store) {
    return new UserSessionListener(repository, service, cache, store);
  }
}
