package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import android.app.Application;
import app.account.ContactActions;
import app.storage.ItemRepository;
import com.alviRel.haystack.services.RefreshService;

/**
 * Yields ContactActions. ServiceModule.newLocationTracker constructs it with new, so no two get()
 * calls share one through this class.
 */
public final class LocationTrackerFactory implements e_2<ContactActions> {
  private final ServiceModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<ItemRepository> itemRepositoryProvider;

  private final a_2<RefreshService> refreshServiceProvider;

  public LocationTrackerFactory(ServiceModule module, a_2<Application> applicationProvider,
      a_2<ItemRepository> itemRepositoryProvider,
      a_2<RefreshService> refreshServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.refreshServiceProvider = refreshServiceProvider;
  }

  public static LocationTrackerFactory create(ServiceModule module,
      a_2<Application> applicationProvider,
      a_2<ItemRepository> itemRepositoryProvider,
      a_2<RefreshService> refreshServiceProvider) {
    return new LocationTrackerFactory(module, applicationProvider, itemRepositoryProvider, refreshServiceProvider);
  }

  public static ContactActions provideInstance(ServiceModule module, Application context,
      ItemRepository itemRepository, RefreshService refreshService) {
    return h_2.e(module.newLocationTracker(context, itemRepository, refreshService));
  }

  @Override
  public ContactActions get() {
    // The Application, ItemRepository and RefreshService are resolved in that order on each call,
    // before construction.
    return provideInstance(module, applicationProvider.get(), itemRepositoryProvider.get(), refreshServiceProvider.get());
  }
}
