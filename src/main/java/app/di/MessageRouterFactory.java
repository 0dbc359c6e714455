package app.di;

import F9.e_2;
import F9.h_2;
import S9.a_2;
import android.app.Application;
import api.ApiClient2;
import app.account.ItemSyncer;
import app.haystack.edit.CreateCardService;
import app.haystack.edit.EditService;
import app.storage.ItemRepository;

/**
 * Yields EditService through ServiceModule.newMessageRouter, which constructs a new one per call
 * from five dependencies.
 */
public final class MessageRouterFactory implements e_2<EditService> {
  private final ServiceModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<ItemRepository> itemRepositoryProvider;

  private final a_2<ApiClient2> apiClient2Provider;

  private final a_2<ItemSyncer> itemSyncerProvider;

  private final a_2<CreateCardService> createCardServiceProvider;

  /**
   * The constructor and create() take the providers in the same order that provideInstance takes
   * the resolved values; keep all three in step.
   */
  public MessageRouterFactory(ServiceModule module, a_2<Application> applicationProvider,
      a_2<ItemRepository> itemRepositoryProvider,
      a_2<ApiClient2> apiClient2Provider, a_2<ItemSyncer> itemSyncerProvider,
      a_2<CreateCardService> createCardServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.apiClient2Provider = apiClient2Provider;
    this.itemSyncerProvider = itemSyncerProvider;
    this.createCardServiceProvider = createCardServiceProvider;
  }

  public static MessageRouterFactory create(ServiceModule module,
      a_2<Application> applicationProvider,
      a_2<ItemRepository> itemRepositoryProvider,
      a_2<ApiClient2> apiClient2Provider, a_2<ItemSyncer> itemSyncerProvider,
      a_2<CreateCardService> createCardServiceProvider) {
    return new MessageRouterFactory(module, applicationProvider, itemRepositoryProvider, apiClient2Provider, itemSyncerProvider, createCardServiceProvider);
  }

  public static EditService provideInstance(ServiceModule module, Application context,
      ItemRepository itemRepository, ApiClient2 apiClient2, ItemSyncer itemSyncer,
      CreateCardService createCardService) {
    return h_2.e(module.newMessageRouter(context, itemRepository, apiClient2, itemSyncer, createCardService));
  }

  @Override
  public EditService get() {
    // All five providers are resolved on each call, in declaration order, before anything is
    // constructed.
    return provideInstance(module, applicationProvider.get(), itemRepositoryProvider.get(), apiClient2Provider.get(), itemSyncerProvider.get(), createCardServiceProvider.get());
  }
}
