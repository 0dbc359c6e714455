package com.alviRel.haystack.ui.cardList;

import app.model.AppPreferences;

import app.haystack.edit.ItemService;

import app.ui.ItemActionListener;

import app.account.CardListProvider;

import app.storage.ItemRepository;

import app.notifier.CardNotifier;

import app.state.AccountStatus;

/**
 * Fills the fragment's package-private dependencies. settings and dataSource are read in onCreate
 * and cardNotifier in onResume, so these must run before the fragment reaches those callbacks.
 */
public final class CardListFragmentInjector {

    public static void setCardRouter(CardListFragment fragment, ItemRepository router) {
        fragment.cardRouter = router;
    }

    public static void setCardNotifier(CardListFragment fragment, CardNotifier cardNotifier) {
        fragment.cardNotifier = cardNotifier;
    }

    public static void setCardRepository(CardListFragment fragment, ItemService repository) {
        fragment.cardRepository = repository;
    }

    public static void setCardSource(CardListFragment fragment, CardListProvider cardSource) {
        fragment.cardSource = cardSource;
    }

    public static void setCardSelection(CardListFragment fragment, ItemActionListener selection) {
        fragment.cardSelection = selection;
    }

    public static void setDataSource(CardListFragment fragment, AccountStatus dataSource) {
        fragment.dataSource = dataSource;
    }

    public static void setSettings(CardListFragment fragment, AppPreferences settings) {
        fragment.settings = settings;
    }
}
