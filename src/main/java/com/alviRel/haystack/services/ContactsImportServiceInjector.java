/*
 * Hands a ContactsImportService its two dependencies by writing its fields directly:
 * injectItemStore sets the ApiClient and injectAccountStore sets the ItemRepository.
 */
package com.alviRel.haystack.services;

import api.ApiClient;

import app.storage.ItemRepository;

public final class ContactsImportServiceInjector {
  public static void injectItemStore(ContactsImportService instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectAccountStore(ContactsImportService instance,
      ItemRepository itemRepository) {
    instance.itemRepository = itemRepository;
  }
}
