/*
 * Dagger Factory that builds an ItemService from six dependencies: Application, ItemRepository,
 * SuspendingApiClient, DefaultNavigator, ItemSyncer and a java.time Clock. Each get() reads every
 * provider once and constructs a fresh ItemService. The static create and newInstance methods
 * expose the same construction, with and without providers.
 */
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

  /**
   * dbAdapterProvider supplies ItemRepository, and further down cardManagerProvider supplies
   * ItemSyncer. Go by the generic type rather than the field name.
   */
  private final Provider<ItemRepository> dbAdapterProvider;

  private final Provider<SuspendingApiClient> clientProvider;

  private final Provider<DefaultNavigator> navigationUtilsProvider;

  private final Provider<ItemSyncer> cardManagerProvider;

  /**
   * Supplies the Clock that ItemService receives as its sixth and last argument.
   */
  private final Provider<Clock> clockProvider;

  public ShareLinkServiceFactory(Provider<Application> applicationProvider,
      Provider<ItemRepository> dbAdapterProvider, Provider<SuspendingApiClient> clientProvider,
      Provider<DefaultNavigator> navigationUtilsProvider, Provider<ItemSyncer> cardManagerProvider,
      Provider<Clock> clockProvider) {
    this.applicationProvider = applicationProvider;
    this.dbAdapterProvider = dbAdapterProvider;
    this.clientProvider = clientProvider;
    this.navigationUtilsProvider = navigationUtilsProvider;
    this.cardManagerProvider = cardManagerProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public ItemService get() {
    // Each provider is read once per call, so a fresh ItemService is produced every time this is
    // called.
    return newInstance(applicationProvider.get(), dbAdapterProvider.get(), clientProvider.get(), navigationUtilsProvider.get(), cardManagerProvider.get(), clockProvider.get());
  }

  public static ShareLinkServiceFactory create(Provider<Application> applicationProvider,
      Provider<ItemRepository> dbAdapterProvider, Provider<SuspendingApiClient> clientProvider,
      Provider<DefaultNavigator> navigationUtilsProvider, Provider<ItemSyncer> cardManagerProvider,
      Provider<Clock> clockProvider) {
    return new ShareLinkServiceFactory(applicationProvider, dbAdapterProvider, clientProvider, navigationUtilsProvider, cardManagerProvider, clockProvider);
  }

  /**
   * Builds ItemService directly from ready values. The argument order follows its constructor:
   * application, repository, client, navigator, syncer, clock.
   */
  public static ItemService newInstance(Application application, ItemRepository dbAdapter,
      SuspendingApiClient client, DefaultNavigator navigationUtils, ItemSyncer cardManager, Clock clock) {
    return new ItemService(application, dbAdapter, client, navigationUtils, cardManager, clock);
  }
}
