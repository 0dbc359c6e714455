package com.alviRel.haystack.services;

import worker.CardCache;

import api.AuthApi;
import api.ApiClient;

import app.account.ItemSyncer;

import app.storage.ItemRepository;

import app.info.InsertController;

import app.account.UserSessionManager;
import javax.inject.Provider;

/**
 * Each method sets one field directly. Method names follow the dependency role, not the field:
 * injectSettings sets authApi and injectHttpClient sets sessionManager.
 */
public final class NetworkServiceManagerInjector {
  public static void injectSettings(NetworkServiceManager instance, AuthApi authApi) {
    instance.authApi = authApi;
  }

  public static void injectCardMapper(NetworkServiceManager instance, ItemSyncer itemSyncer) {
    instance.itemSyncer = itemSyncer;
  }

  public static void injectItemStore(NetworkServiceManager instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectConverterFactory(NetworkServiceManager instance,
      ItemConverter.Factory itemConverterFactory) {
    instance.itemConverterFactory = itemConverterFactory;
  }

  public static void injectAccountStore(NetworkServiceManager instance, ItemRepository itemRepository) {
    instance.itemRepository = itemRepository;
  }

  /**
   * Stores the holder itself. No CardCache is obtained here.
   */
  public static void injectSyncProvider(NetworkServiceManager instance,
      Provider<CardCache> cardCacheProvider) {
    instance.cardCacheProvider = cardCacheProvider;
  }

  public static void injectSettingsStore(NetworkServiceManager instance,
      InsertController insertController) {
    instance.insertController = insertController;
  }

  public static void injectCallbacks(NetworkServiceManager instance,
      RefreshService refreshService) {
    instance.refreshService = refreshService;
  }

  public static void injectHttpClient(NetworkServiceManager instance,
      UserSessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
