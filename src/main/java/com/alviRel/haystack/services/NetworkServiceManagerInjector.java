/*
 * Static helpers that each take a NetworkServiceManager and one dependency and write it into the
 * matching field, so those fields must be reachable from this package rather than private. The
 * helpers share no state and need no call order. A field stays unset until its helper runs, and a
 * repeated call overwrites the earlier value.
 */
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
 * Each method sets one field directly and is named after that field.
 */
public final class NetworkServiceManagerInjector {
  public static void injectAuthApi(NetworkServiceManager instance, AuthApi authApi) {
    instance.authApi = authApi;
  }

  public static void injectItemSyncer(NetworkServiceManager instance, ItemSyncer itemSyncer) {
    instance.itemSyncer = itemSyncer;
  }

  public static void injectApiClient(NetworkServiceManager instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  /**
   * Stores the factory itself, so converters are built only later, when something calls create()
   * on it, and each call gives a new ItemConverter.
   */
  public static void injectConverterFactory(NetworkServiceManager instance,
      ItemConverter.Factory itemConverterFactory) {
    instance.itemConverterFactory = itemConverterFactory;
  }

  public static void injectItemRepository(NetworkServiceManager instance, ItemRepository itemRepository) {
    instance.itemRepository = itemRepository;
  }

  /**
   * Stores the holder itself. No CardCache is obtained here.
   */
  public static void injectCardCacheProvider(NetworkServiceManager instance,
      Provider<CardCache> cardCacheProvider) {
    instance.cardCacheProvider = cardCacheProvider;
  }

  public static void injectInsertController(NetworkServiceManager instance,
      InsertController insertController) {
    instance.insertController = insertController;
  }

  public static void injectRefreshService(NetworkServiceManager instance,
      RefreshService refreshService) {
    instance.refreshService = refreshService;
  }

  public static void injectSessionManager(NetworkServiceManager instance,
      UserSessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
