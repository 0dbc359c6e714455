/*
 * Assembles an EditService from the Application, ItemRepository, SuspendingApiClient, ItemSyncer
 * and CreateCardService. Each dependency is held as a Provider and resolved only inside get(), so
 * constructing the factory triggers no lookups. The resolved values go with the held ServiceModule
 * through provideInstance to newEditService, which forwards them to the EditService constructor.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import android.app.Application;
import api.SuspendingApiClient;
import app.account.ItemSyncer;
import app.haystack.edit.CreateCardService;
import app.haystack.edit.EditService;
import app.storage.ItemRepository;

/**
 * Yields EditService through ServiceModule.newEditService, which constructs a new one per call
 * from five dependencies.
 */
public final class MessageRouterFactory implements Factory<EditService> {
  /**
   * Held as an instance, not a Provider, so every EditService comes from the same module object.
   */
  private final ServiceModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<SuspendingApiClient> suspendingApiClientProvider;

  private final Provider<ItemSyncer> itemSyncerProvider;

  private final Provider<CreateCardService> createCardServiceProvider;

  public MessageRouterFactory(ServiceModule module, Provider<Application> applicationProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SuspendingApiClient> suspendingApiClientProvider, Provider<ItemSyncer> itemSyncerProvider,
      Provider<CreateCardService> createCardServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.suspendingApiClientProvider = suspendingApiClientProvider;
    this.itemSyncerProvider = itemSyncerProvider;
    this.createCardServiceProvider = createCardServiceProvider;
  }

  public static MessageRouterFactory create(ServiceModule module,
      Provider<Application> applicationProvider,
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SuspendingApiClient> suspendingApiClientProvider, Provider<ItemSyncer> itemSyncerProvider,
      Provider<CreateCardService> createCardServiceProvider) {
    return new MessageRouterFactory(module, applicationProvider, itemRepositoryProvider, suspendingApiClientProvider, itemSyncerProvider, createCardServiceProvider);
  }

  public static EditService provideInstance(ServiceModule module, Application context,
      ItemRepository itemRepository, SuspendingApiClient suspendingApiClient, ItemSyncer itemSyncer,
      CreateCardService createCardService) {
    // With the shown ServiceModule this check cannot fail, because newEditService returns the
    // result of new; it guards against a module subclass that returns null.
    return Preconditions.checkNotNullFromProvides(module.newEditService(context, itemRepository, suspendingApiClient, itemSyncer, createCardService));
  }

  @Override
  public EditService get() {
    // Lookups run left to right in the constructor's parameter order: Application, ItemRepository,
    // SuspendingApiClient, ItemSyncer, CreateCardService.
    return provideInstance(module, applicationProvider.get(), itemRepositoryProvider.get(), suspendingApiClientProvider.get(), itemSyncerProvider.get(), createCardServiceProvider.get());
  }
}
