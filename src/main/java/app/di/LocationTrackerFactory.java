/*
 * Assembles ContactActions from three dependencies, the Application, an ItemRepository and a
 * RefreshService. Each is resolved from its provider at get() time and handed with the held
 * ServiceModule to provideInstance.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import app.account.ContactActions;
import app.storage.ItemRepository;
import com.alviRel.haystack.services.RefreshService;

/**
 * Yields ContactActions. ServiceModule.newContactActions constructs it with new, so no two get()
 * calls share one through this class.
 */
public final class LocationTrackerFactory implements Factory<ContactActions> {
  private final ServiceModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<RefreshService> refreshServiceProvider;

  public LocationTrackerFactory(ServiceModule module, Provider<Application> applicationProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<RefreshService> refreshServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.refreshServiceProvider = refreshServiceProvider;
  }

  public static LocationTrackerFactory create(ServiceModule module,
      Provider<Application> applicationProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<RefreshService> refreshServiceProvider) {
    return new LocationTrackerFactory(module, applicationProvider, itemRepositoryProvider, refreshServiceProvider);
  }

  /**
   * The Application is passed under the name context; ServiceModule.newContactActions forwards all
   * three arguments unchanged to the ContactActions constructor.
   */
  public static ContactActions provideInstance(ServiceModule module, Application context,
      ItemRepository itemRepository, RefreshService refreshService) {
    return Preconditions.checkNotNullFromProvides(module.newContactActions(context, itemRepository, refreshService));
  }

  @Override
  public ContactActions get() {
    // Providers are queried in the order Application, ItemRepository, RefreshService; each lookup
    // happens per call, so a ContactActions built later can receive different instances if those
    // bindings are unscoped.
    return provideInstance(module, applicationProvider.get(), itemRepositoryProvider.get(), refreshServiceProvider.get());
  }
}
