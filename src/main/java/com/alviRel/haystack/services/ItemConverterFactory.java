/*
 * Dagger factory that builds ItemConverter.Factory objects from four providers. It keeps the
 * providers, not their values. On each get() call it pulls one value from every provider and
 * passes them by position into newInstance, which calls the ItemConverter.Factory constructor. The
 * static create does the same wiring as the constructor, and newInstance serves callers that
 * already hold the values and need no providers.
 */
package com.alviRel.haystack.services;

import api.ApiClient;

import app.storage.ItemRepository;

import app.account.ItemSyncer;

import app.info.InsertController;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ItemConverterFactory implements Factory<ItemConverter.Factory> {
  private final Provider<ItemRepository> dataSourceProvider;

  private final Provider<ApiClient> itemStoreProvider;

  private final Provider<ItemSyncer> cardMapperProvider;

  private final Provider<InsertController> settingsStoreProvider;

  public ItemConverterFactory(Provider<ItemRepository> dataSourceProvider,
      Provider<ApiClient> itemStoreProvider, Provider<ItemSyncer> cardMapperProvider,
      Provider<InsertController> settingsStoreProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.itemStoreProvider = itemStoreProvider;
    this.cardMapperProvider = cardMapperProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  public static ItemConverterFactory create(Provider<ItemRepository> dataSourceProvider,
      Provider<ApiClient> itemStoreProvider, Provider<ItemSyncer> cardMapperProvider,
      Provider<InsertController> settingsStoreProvider) {
    return new ItemConverterFactory(dataSourceProvider, itemStoreProvider, cardMapperProvider, settingsStoreProvider);
  }

  public static ItemConverter.Factory newInstance(ItemRepository dataSource, ApiClient itemStore,
      ItemSyncer cardMapper, InsertController settingsStore) {
    return new ItemConverter.Factory(dataSource, itemStore, cardMapper, settingsStore);
  }

  @Override
  public ItemConverter.Factory get() {
    // Every call asks each provider again, so providers that hand out new objects yield a distinct
    // ItemConverter.Factory per call; the argument order is repository, API client, syncer, then
    // insert controller.
    return newInstance(dataSourceProvider.get(), itemStoreProvider.get(), cardMapperProvider.get(), settingsStoreProvider.get());
  }
}
