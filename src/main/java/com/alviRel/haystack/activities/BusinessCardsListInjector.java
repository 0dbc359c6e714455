/*
 * Gives an injection component one static setter per dependency field of
 * BusinessCardsListActivity, fourteen in all. Each setter only writes one field, so the calls are
 * independent and can run in any order. Calling a setter again replaces the value it set before.
 * The fields must stay non-private and in this package for these assignments to compile.
 */
package com.alviRel.haystack.activities;

import app.haystack.edit.ItemService;
import app.haystack.edit.ListingsRepository;
import app.haystack.edit.ShortProfileFetcher;

import app.model.AppPreferences;

import app.storage.ItemRepository;

import app.ui.ComponentInjector;

import app.util2.DefaultNavigator;

import app.account.UserInfoStore;
import app.account.UserSessionManager;

import app.featureflag.FeatureFlagIntentReader;
import app.featureflag.FeatureFlagSource;

import com.alviRel.haystack.services.RefreshService;

import app.state.AccountStatus;
import app.info.InsertController;

/**
 * Static setters that assign each dependency straight to a non-private field of
 * BusinessCardsListActivity, with no null check.
 */
public final class BusinessCardsListInjector {
    public static void injectListingsRepository(BusinessCardsListActivity injectionTarget, ListingsRepository dependency) {
        injectionTarget.listingsRepository = dependency;
    }

    public static void injectItemRepository(BusinessCardsListActivity injectionTarget, ItemRepository dependency) {
        injectionTarget.itemRepository = dependency;
    }

    public static void injectFeatureFlagSource(BusinessCardsListActivity injectionTarget, FeatureFlagSource dependency) {
        injectionTarget.featureFlagSource = dependency;
    }

    /**
     * The field name does not follow the type here: a FeatureFlagIntentReader is stored in
     * intentHandler.
     */
    public static void injectIntentHandler(BusinessCardsListActivity injectionTarget, FeatureFlagIntentReader dependency) {
        injectionTarget.intentHandler = dependency;
    }

    public static void injectInsertController(BusinessCardsListActivity injectionTarget, InsertController dependency) {
        injectionTarget.insertController = dependency;
    }

    /**
     * An ItemService is stored in the field itemDownloader, so search by that field name when
     * tracing its use in the activity.
     */
    public static void injectItemDownloader(BusinessCardsListActivity injectionTarget, ItemService dependency) {
        injectionTarget.itemDownloader = dependency;
    }

    public static void injectNavigator(BusinessCardsListActivity injectionTarget, DefaultNavigator dependency) {
        injectionTarget.navigator = dependency;
    }

    public static void injectRefreshService(BusinessCardsListActivity injectionTarget, RefreshService dependency) {
        injectionTarget.refreshService = dependency;
    }

    /**
     * A ComponentInjector is stored in supportRouter; the field name and the type differ.
     */
    public static void injectSupportRouter(BusinessCardsListActivity injectionTarget, ComponentInjector dependency) {
        injectionTarget.supportRouter = dependency;
    }

    public static void injectUserInfoStore(BusinessCardsListActivity injectionTarget, UserInfoStore dependency) {
        injectionTarget.userInfoStore = dependency;
    }

    /**
     * A UserSessionManager is stored in userManager, and the next setter stores an AccountStatus
     * in sessionState.
     */
    public static void injectUserManager(BusinessCardsListActivity injectionTarget, UserSessionManager dependency) {
        injectionTarget.userManager = dependency;
    }

    public static void injectSessionState(BusinessCardsListActivity injectionTarget, AccountStatus dependency) {
        injectionTarget.sessionState = dependency;
    }

    public static void injectShortProfileFetcher(BusinessCardsListActivity injectionTarget, ShortProfileFetcher dependency) {
        injectionTarget.shortProfileFetcher = dependency;
    }

    public static void injectAppPreferences(BusinessCardsListActivity injectionTarget, AppPreferences dependency) {
        injectionTarget.appPreferences = dependency;
    }
}
