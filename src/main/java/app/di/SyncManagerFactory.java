package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import api.ApiClient;
import app.account.EventRepository;
import app.storage.ItemRepository;
import j$.time.Clock;

/**
 * Yields EventRepository from ServiceModule.newSyncManager, which builds a new one on each call.
 */
public final class SyncManagerFactory implements e_2<EventRepository> {
  private final ServiceModule module;

  private final a_2<ItemRepository> itemRepositoryProvider;

  private final a_2<ApiClient> apiClientProvider;

  private final a_2<Clock> clockProvider;

  public SyncManagerFactory(ServiceModule module, a_2<ItemRepository> itemRepositoryProvider,
      a_2<ApiClient> apiClientProvider, a_2<Clock> clockProvider) {
    this.module = module;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.apiClientProvider = apiClientProvider;
    this.clockProvider = clockProvider;
  }

  public static SyncManagerFactory create(ServiceModule module,
      a_2<ItemRepository> itemRepositoryProvider, a_2<ApiClient> apiClientProvider,
      a_2<Clock> clockProvider) {
    return new SyncManagerFactory(module, itemRepositoryProvider, apiClientProvider, clockProvider);
  }

  public static EventRepository provideInstance(ServiceModule module,
      ItemRepository itemRepository, ApiClient apiClient, Clock clock) {
    return h_2.e(module.newSyncManager(itemRepository, apiClient, clock));
  }

  @Override
  public EventRepository get() {
    // ItemRepository, ApiClient and Clock are resolved in that order. The Clock comes from its own
    // provider, so the time source follows that binding.
    return provideInstance(module, itemRepositoryProvider.get(), apiClientProvider.get(), clockProvider.get());
  }
}
