package app.haystack.edit;

import F9.e_2;

import android.app.Application;

import api.ApiClient;

import app.account.ItemSyncer;
import app.state.AccountStatus;
import app.storage.ItemRepository;

@SuppressWarnings("unchecked")
public final class ShareServiceFactory implements e_2<CreateCardService> {
  private final S9.a_2<Application> applicationProvider;

  private final S9.a_2<ApiClient> serviceProvider;

  private final S9.a_2<ItemRepository> sessionProvider;

  private final S9.a_2<ItemSyncer> trackerProvider;

  private final S9.a_2<AccountStatus> cacheProvider;

  public ShareServiceFactory(S9.a_2<Application> applicationProvider,
      S9.a_2<ApiClient> serviceProvider, S9.a_2<ItemRepository> sessionProvider,
      S9.a_2<ItemSyncer> trackerProvider, S9.a_2<AccountStatus> cacheProvider) {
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

  public static ShareServiceFactory create(S9.a_2<Application> applicationProvider,
      S9.a_2<ApiClient> serviceProvider, S9.a_2<ItemRepository> sessionProvider,
      S9.a_2<ItemSyncer> trackerProvider, S9.a_2<AccountStatus> cacheProvider) {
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
