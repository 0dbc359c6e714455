/*
 * Static setters let code outside the fragment assign each of CardListFragment's package-private
 * dependency fields directly, one field per method, with no validation or null checks.
 */
package com.alviRel.haystack.ui.cardList;

import app.model.AppPreferences;

import app.haystack.edit.ItemService;

import app.ui.ItemActionListener;

import app.account.CardListProvider;

import app.storage.ItemRepository;

import app.notifier.CardNotifier;

import app.state.AccountStatus;

/**
 * Fills the fragment's package-private dependencies. settings and accountStatus are read in onCreate
 * and cardNotifier in onResume, so these must run before the fragment reaches those callbacks.
 */
public final class CardListFragmentInjector {

    /**
     * Supplies the stream of integrations awaiting a prompt and clears a prompt when its row is
     * dismissed.
     */
    public static void setItemRepository(CardListFragment fragment, ItemRepository itemRepository) {
        fragment.itemRepository = itemRepository;
    }

    public static void setCardNotifier(CardListFragment fragment, CardNotifier cardNotifier) {
        fragment.cardNotifier = cardNotifier;
    }

    /**
     * Provides both card streams and the delete dialog, and records last-accessed times.
     */
    public static void setItemService(CardListFragment fragment, ItemService itemService) {
        fragment.itemService = itemService;
    }

    public static void setCardSource(CardListFragment fragment, CardListProvider cardSource) {
        fragment.cardSource = cardSource;
    }

    public static void setItemActionListener(CardListFragment fragment, ItemActionListener itemActionListener) {
        fragment.itemActionListener = itemActionListener;
    }

    /**
     * Besides onCreate, both streams in loadCards subscribe to its updating flag, so it must be
     * set before the first onResume.
     */
    public static void setAccountStatus(CardListFragment fragment, AccountStatus accountStatus) {
        fragment.accountStatus = accountStatus;
    }

    public static void setSettings(CardListFragment fragment, AppPreferences settings) {
        fragment.settings = settings;
    }
}
