package com.alviRel.haystack.activities;

import app.haystack.edit.ItemService;

import app.storage.ItemRepository;

/**
 * itemService must be set before the fragment's onCreate calls openItemUrl. The fragment's
 * injectFetchCard call comes first for this reason.
 */
public final class CardFetchFragmentInjector {
    public static void injectItemRepository(FetchCardActivity.CardFetchFragment injectionTarget, ItemRepository dependency) {
        injectionTarget.itemRepository = dependency;
    }

    public static void injectItemService(FetchCardActivity.CardFetchFragment injectionTarget, ItemService dependency) {
        injectionTarget.itemService = dependency;
    }
}
