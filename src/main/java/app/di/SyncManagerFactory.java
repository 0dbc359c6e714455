/*
 * Assembles EventRepository from an ItemRepository, an ApiClient and a Clock, resolved in that
 * order inside get() and forwarded with the held ServiceModule to provideInstance. The Clock is
 * the same type ClockFactory produces.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import api.ApiClient;
import app.account.EventRepository;
import app.storage.ItemRepository;
import java.time.Clock;

/**
 * Yields EventRepository from ServiceModule.newEventRepository, which builds a new one on each call.
 */
public final class SyncManagerFactory implements Factory<EventRepository> {
  /**
   * Shared module object; newEventRepository keeps no state, so repeated calls do not interfere.
   */
  private final ServiceModule module;

  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Clock> clockProvider;

  public SyncManagerFactory(ServiceModule module, Provider<ItemRepository> itemRepositoryProvider,
      Provider<ApiClient> apiClientProvider, Provider<Clock> clockProvider) {
    this.module = module;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.apiClientProvider = apiClientProvider;
    this.clockProvider = clockProvider;
  }

  public static SyncManagerFactory create(ServiceModule module,
      Provider<ItemRepository> itemRepositoryProvider, Provider<ApiClient> apiClientProvider,
      Provider<Clock> clockProvider) {
    return new SyncManagerFactory(module, itemRepositoryProvider, apiClientProvider, clockProvider);
  }

  public static EventRepository provideInstance(ServiceModule module,
      ItemRepository itemRepository, ApiClient apiClient, Clock clock) {
    // The null check fires only if a ServiceModule subclass returns null, since the shown
    // newEventRepository returns the result of new.
    return Preconditions.checkNotNullFromProvides(module.newEventRepository(itemRepository, apiClient, clock));
  }

  @Override
  public EventRepository get() {
    return provideInstance(module, itemRepositoryProvider.get(), apiClientProvider.get(), clockProvider.get());
  }
}
