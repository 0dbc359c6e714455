/*
 * Dagger Factory that builds a CreateCardService from the Application, ApiClient, ItemRepository,
 * ItemSyncer and AccountStatus. get() reads each provider once and constructs a new service, while
 * create and newInstance offer the same wiring with providers or with ready values.
 */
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

  private final Provider<ApiClient> clientProvider;

  /**
   * databaseProvider supplies ItemRepository, cardManagerProvider ItemSyncer and
   * userMessagesProvider AccountStatus. Go by the type, not the name, when wiring.
   */
  private final Provider<ItemRepository> databaseProvider;

  private final Provider<ItemSyncer> cardManagerProvider;

  private final Provider<AccountStatus> userMessagesProvider;

  public ShareServiceFactory(Provider<Application> applicationProvider,
      Provider<ApiClient> clientProvider, Provider<ItemRepository> databaseProvider,
      Provider<ItemSyncer> cardManagerProvider, Provider<AccountStatus> userMessagesProvider) {
    this.applicationProvider = applicationProvider;
    this.clientProvider = clientProvider;
    this.databaseProvider = databaseProvider;
    this.cardManagerProvider = cardManagerProvider;
    this.userMessagesProvider = userMessagesProvider;
  }

  @Override
  public CreateCardService get() {
    // The providers are read in constructor order, so one get() yields one new CreateCardService.
    return newInstance(applicationProvider.get(), clientProvider.get(), databaseProvider.get(), cardManagerProvider.get(), userMessagesProvider.get());
  }

  public static ShareServiceFactory create(Provider<Application> applicationProvider,
      Provider<ApiClient> clientProvider, Provider<ItemRepository> databaseProvider,
      Provider<ItemSyncer> cardManagerProvider, Provider<AccountStatus> userMessagesProvider) {
    return new ShareServiceFactory(applicationProvider, clientProvider, databaseProvider, cardManagerProvider, userMessagesProvider);
  }

  /**
   * The argument order must match the CreateCardService constructor: application, client,
   * repository, syncer, then AccountStatus.
   */
  public static CreateCardService newInstance(Application application, ApiClient client,
      ItemRepository database, ItemSyncer cardManager, AccountStatus userMessages) {
    return new CreateCardService(application, client, database, cardManager, userMessages);
  }
}
