package com.alviRel.haystack.activities;

import app.haystack.edit.ItemService;

import app.storage.ItemRepository;

import app.info.InsertController;

/**
 * Setters for VCardImportActivity's non-private fields. itemService must be set before
 * readVCardFromIntent runs in onCreate, since importVCardText calls it.
 */
public final class VCardImportInjector {
    public static void injectItemRepository(VCardImportActivity injectionTarget, ItemRepository dependency) {
        injectionTarget.itemRepository = dependency;
    }

    public static void injectImporter(VCardImportActivity injectionTarget, InsertController dependency) {
        injectionTarget.contactsImporter = dependency;
    }

    public static void injectItemService(VCardImportActivity injectionTarget, ItemService dependency) {
        injectionTarget.itemService = dependency;
    }
}
