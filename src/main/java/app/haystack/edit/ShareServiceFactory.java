package app.haystack.edit;

import dagger.internal.Factory;

import android.app.Application;

import api.ApiClient;

import app.account.ItemSyncer;
import app.state.AccountStatus;
import app.storage.ItemRepository;
import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ShareServiceFactory implements Factory<CreateCardService> {
  private final Provider<Application> applicationProvider;

  private final Provider<ApiClient> serviceProvider;

  private final Provider<ItemRepository> sessionProvider;

  private final Provider<ItemSyncer> trackerProvider;

  private final Provider<AccountStatus> cacheProvider;

  public ShareServiceFactory(Provider<Application> applicationProvider,
      Provider<ApiClient> serviceProvider, Provider<ItemRepository> sessionProvider,
      Provider<ItemSyncer> trackerProvider, Provider<AccountStatus> cacheProvider) {
    this.applicationProvider = applicationProvider;
    this.serviceProvider = serviceProvider;
    this.sessionProvider = sessionProvider;
    this.trackerProvider = trackerProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public CreateCardService get() {
    return newInstance(applicationProvider.get(), serviceProvider.get(), sessionProvider.get(), trackerProvider.get(), cacheProvider.get());
  }

  public static ShareServiceFactory create(Provider<Application> applicationProvider,
      Provider<ApiClient> serviceProvider, Provider<ItemRepository> sessionProvider,
      Provider<ItemSyncer> trackerProvider, Provider<AccountStatus> cacheProvider) {
    return new ShareServiceFactory(applicationProvider, serviceProvider, sessionProvider, trackerProvider, cacheProvider);
  }

  /**
   * Static path for callers that already hold all five dependencies; no supplier is touched.
   */
  public static CreateCardService newInstance(Application application, ApiClient service,
      ItemRepository session, ItemSyncer tracker, AccountStatus cache) {
    return new CreateCardService(application, service, session, tracker, cache);
  }
}
