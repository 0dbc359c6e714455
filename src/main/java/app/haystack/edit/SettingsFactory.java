/*
 * Dagger Factory for Settings, built from the Application, UserSessionManager, ItemSyncer,
 * ItemRepository and AccountStatus. get() pulls one value from each provider and calls the
 * Settings constructor, so each call yields a new Settings.
 */
package app.haystack.edit;

import dagger.internal.Factory;

import android.app.Application;

import app.account.ItemSyncer;
import app.account.UserSessionManager;
import app.state.AccountStatus;
import app.storage.ItemRepository;
import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class SettingsFactory implements Factory<Settings> {
  private final Provider<Application> applicationProvider;

  /**
   * Field names do not follow their types: repositoryProvider supplies UserSessionManager,
   * trackerProvider ItemSyncer, sessionProvider ItemRepository and cacheProvider AccountStatus. Go
   * by the type when wiring.
   */
  private final Provider<UserSessionManager> repositoryProvider;

  private final Provider<ItemSyncer> trackerProvider;

  private final Provider<ItemRepository> sessionProvider;

  private final Provider<AccountStatus> cacheProvider;

  public SettingsFactory(Provider<Application> applicationProvider,
      Provider<UserSessionManager> repositoryProvider, Provider<ItemSyncer> trackerProvider,
      Provider<ItemRepository> sessionProvider, Provider<AccountStatus> cacheProvider) {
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

  public static SettingsFactory create(Provider<Application> applicationProvider,
      Provider<UserSessionManager> repositoryProvider, Provider<ItemSyncer> trackerProvider,
      Provider<ItemRepository> sessionProvider, Provider<AccountStatus> cacheProvider) {
    return new SettingsFactory(applicationProvider, repositoryProvider, trackerProvider, sessionProvider, cacheProvider);
  }

  /**
   * The argument order must match the Settings constructor: application, UserSessionManager,
   * ItemSyncer, ItemRepository, then AccountStatus.
   */
  public static Settings newInstance(Application application, UserSessionManager repository,
      ItemSyncer tracker, ItemRepository session, AccountStatus cache) {
    return new Settings(application, repository, tracker, session, cache);
  }
}
