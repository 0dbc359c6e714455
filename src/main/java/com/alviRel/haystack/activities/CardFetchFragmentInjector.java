package com.alviRel.haystack.activities;

import app.haystack.edit.ItemService;

import app.storage.ItemRepository;

/**
 * userSession must be set before the fragment's onCreate calls openItemUrl. The fragment's
 * injectFetchCard call comes first for this reason.
 */
public final class CardFetchFragmentInjector {
    public static void injectCardService(FetchCardActivity.CardFetchFragment injectionTarget, ItemRepository dependency) {
        injectionTarget.cardService = dependency;
    }

    public static void injectUserSession(FetchCardActivity.CardFetchFragment injectionTarget, ItemService dependency) {
        injectionTarget.userSession = dependency;
    }
}
