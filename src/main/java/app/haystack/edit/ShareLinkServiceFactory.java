package app.haystack.edit;

import dagger.internal.Factory;

import android.app.Application;

import java.time.Clock;

import api.SuspendingApiClient;

import app.account.ItemSyncer;
import app.storage.ItemRepository;
import app.util2.DefaultNavigator;
import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ShareLinkServiceFactory implements Factory<ItemService> {
  private final Provider<Application> applicationProvider;

  private final Provider<ItemRepository> sessionProvider;

  private final Provider<SuspendingApiClient> storeProvider;

  private final Provider<DefaultNavigator> dispatcherProvider;

  private final Provider<ItemSyncer> trackerProvider;

  private final Provider<Clock> clockProvider;

  public ShareLinkServiceFactory(Provider<Application> applicationProvider,
      Provider<ItemRepository> sessionProvider, Provider<SuspendingApiClient> storeProvider,
      Provider<DefaultNavigator> dispatcherProvider, Provider<ItemSyncer> trackerProvider,
      Provider<Clock> clockProvider) {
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

  public static ShareLinkServiceFactory create(Provider<Application> applicationProvider,
      Provider<ItemRepository> sessionProvider, Provider<SuspendingApiClient> storeProvider,
      Provider<DefaultNavigator> dispatcherProvider, Provider<ItemSyncer> trackerProvider,
      Provider<Clock> clockProvider) {
    return new ShareLinkServiceFactory(applicationProvider, sessionProvider, storeProvider, dispatcherProvider, trackerProvider, clockProvider);
  }

  /**
   * Static path for callers that already hold the six dependencies; no supplier is touched.
   */
  public static ItemService newInstance(Application application, ItemRepository session,
      SuspendingApiClient store, DefaultNavigator dispatcher, ItemSyncer tracker, Clock clock) {
    return new ItemService(application, session, store, dispatcher, tracker, clock);
  }
}
