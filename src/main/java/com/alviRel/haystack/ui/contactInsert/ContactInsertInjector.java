/*
 * Static setters that each write one of ContactInsertActivity's package-private injected fields
 * directly. Each assigns the value it is given and does nothing else, so fields can be filled
 * without going through onCreate's injection.
 */
package com.alviRel.haystack.ui.contactInsert;

import app.haystack.edit.ItemService;
import app.storage.ItemRepository;
import app.vcard.VCardParser;

import app.info.InsertController;

import java.util.Map;

public final class ContactInsertInjector {
    public static void setItemRepository(ContactInsertActivity instance, ItemRepository itemRepository) {
        instance.itemRepository = itemRepository;
    }

    public static void setController(ContactInsertActivity instance, InsertController controller) {
        instance.controller = controller;
    }

    public static void setParsers(ContactInsertActivity instance, Map<String, VCardParser> parsers) {
        instance.parsers = parsers;
    }

    public static void setItemService(ContactInsertActivity instance, ItemService itemService) {
        instance.itemService = itemService;
    }
}
