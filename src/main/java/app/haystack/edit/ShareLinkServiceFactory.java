package app.haystack.edit;

import F9.e_2;

import android.app.Application;

import j$.time.Clock;

import api.ApiClient2;

import app.account.ItemSyncer;
import app.storage.ItemRepository;
import app.util2.DefaultNavigator;

@SuppressWarnings("unchecked")
public final class ShareLinkServiceFactory implements e_2<ItemService> {
  private final S9.a_2<Application> applicationProvider;

  private final S9.a_2<ItemRepository> sessionProvider;

  private final S9.a_2<ApiClient2> storeProvider;

  private final S9.a_2<DefaultNavigator> dispatcherProvider;

  private final S9.a_2<ItemSyncer> trackerProvider;

  private final S9.a_2<Clock> clockProvider;

  public ShareLinkServiceFactory(S9.a_2<Application> applicationProvider,
      S9.a_2<ItemRepository> sessionProvider, S9.a_2<ApiClient2> storeProvider,
      S9.a_2<DefaultNavigator> dispatcherProvider, S9.a_2<ItemSyncer> trackerProvider,
      S9.a_2<Clock> clockProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.trackerProvider = trackerProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public ItemService get() {
    // All six suppliers are read again on each call, so each ItemService gets whatever they return
    // at that moment.
    return newInstance(applicationProvider.get(), sessionProvider.get(), storeProvider.get(), dispatcherProvider.get(), trackerProvider.get(), clockProvider.get());
  }

  public static ShareLinkServiceFactory create(S9.a_2<Application> applicationProvider,
      S9.a_2<ItemRepository> sessionProvider, S9.a_2<ApiClient2> storeProvider,
      S9.a_2<DefaultNavigator> dispatcherProvider, S9.a_2<ItemSyncer> trackerProvider,
      S9.a_2<Clock> clockProvider) {
    return new ShareLinkServiceFactory(applicationProvider, sessionProvider, storeProvider, dispatcherProvider, trackerProvider, clockProvider);
  }

  /**
   * Static path for callers that already hold the six dependencies; no supplier is touched.
   */
  public static ItemService newInstance(Application application, ItemRepository session,
      ApiClient2 store, DefaultNavigator dispatcher, ItemSyncer tracker, Clock clock) {
    return new ItemService(application, session, store, dispatcher, tracker, clock);
  }
}
