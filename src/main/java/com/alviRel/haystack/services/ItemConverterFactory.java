package com.alviRel.haystack.services;

import api.ApiClient;

import app.storage.ItemRepository;

import app.account.ItemSyncer;

import com.alviRel.haystack.app.insert.InsertController;

/**
 * Builds an ItemConverter.Factory from four providers. Each get() reads every provider again and
 * returns a new Factory.
 */
public final class ItemConverterFactory implements F9.e_2<ItemConverter.Factory> {
  private final S9.a_2<ItemRepository> dataSourceProvider;

  private final S9.a_2<ApiClient> itemStoreProvider;

  private final S9.a_2<ItemSyncer> cardMapperProvider;

  private final S9.a_2<InsertController> settingsStoreProvider;

  public ItemConverterFactory(S9.a_2<ItemRepository> dataSourceProvider,
      S9.a_2<ApiClient> itemStoreProvider, S9.a_2<ItemSyncer> cardMapperProvider,
      S9.a_2<InsertController> settingsStoreProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.itemStoreProvider = itemStoreProvider;
    this.cardMapperProvider = cardMapperProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  public static ItemConverterFactory create(S9.a_2<ItemRepository> dataSourceProvider,
      S9.a_2<ApiClient> itemStoreProvider, S9.a_2<ItemSyncer> cardMapperProvider,
      S9.a_2<InsertController> settingsStoreProvider) {
    return new ItemConverterFactory(dataSourceProvider, itemStoreProvider, cardMapperProvider, settingsStoreProvider);
  }

  /**
   * Builds a Factory directly from ready instances, without any provider.
   */
  public static ItemConverter.Factory newInstance(ItemRepository dataSource, ApiClient itemStore,
      ItemSyncer cardMapper, InsertController settingsStore) {
    return new ItemConverter.Factory(dataSource, itemStore, cardMapper, settingsStore);
  }

  @Override
  public ItemConverter.Factory get() {
    // The provider order must match the Factory constructor order: data source, item store, card
    // mapper, settings store.
    return newInstance(dataSourceProvider.get(), itemStoreProvider.get(), cardMapperProvider.get(), settingsStoreProvider.get());
  }
}
