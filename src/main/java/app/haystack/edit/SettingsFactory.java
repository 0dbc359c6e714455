package app.haystack.edit;

import F9.e_2;

import android.app.Application;

import app.account.ItemSyncer;
import app.account.UserSessionManager;
import app.state.AccountStatus;
import app.storage.ItemRepository;

@SuppressWarnings("unchecked")
public final class SettingsFactory implements e_2<Settings> {
  private final S9.a_2<Application> applicationProvider;

  private final S9.a_2<UserSessionManager> repositoryProvider;

  private final S9.a_2<ItemSyncer> trackerProvider;

  private final S9.a_2<ItemRepository> sessionProvider;

  private final S9.a_2<AccountStatus> cacheProvider;

  public SettingsFactory(S9.a_2<Application> applicationProvider,
      S9.a_2<UserSessionManager> repositoryProvider, S9.a_2<ItemSyncer> trackerProvider,
      S9.a_2<ItemRepository> sessionProvider, S9.a_2<AccountStatus> cacheProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.trackerProvider = trackerProvider;
    this.sessionProvider = sessionProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public Settings get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get(), trackerProvider.get(), sessionProvider.get(), cacheProvider.get());
  }

  public static SettingsFactory create(S9.a_2<Application> applicationProvider,
      S9.a_2<UserSessionManager> repositoryProvider, S9.a_2<ItemSyncer> trackerProvider,
      S9.a_2<ItemRepository> sessionProvider, S9.a_2<AccountStatus> cacheProvider) {
    return new SettingsFactory(applicationProvider, repositoryProvider, trackerProvider, sessionProvider, cacheProvider);
  }

  /**
   * Static path for callers that already hold all five dependencies; no supplier is touched.
   */
  public static Settings newInstance(Application application, UserSessionManager repository,
      ItemSyncer tracker, ItemRepository session, AccountStatus cache) {
    return new Settings(application, repository, tracker, session, cache);
  }
}
