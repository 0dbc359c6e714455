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
 * BusinessCardsListActivity, with no null check. The field name decides where a value lands, not
 * its type: an ItemRepository goes into presenter and AppPreferences into syncController.
 */
public final class BusinessCardsListInjector {
    public static void injectPreferences(BusinessCardsListActivity injectionTarget, ListingsRepository dependency) {
        injectionTarget.preferences = dependency;
    }

    public static void injectPresenter(BusinessCardsListActivity injectionTarget, ItemRepository dependency) {
        injectionTarget.presenter = dependency;
    }

    public static void injectEntitlements(BusinessCardsListActivity injectionTarget, FeatureFlagSource dependency) {
        injectionTarget.entitlements = dependency;
    }

    public static void injectIntentHandler(BusinessCardsListActivity injectionTarget, FeatureFlagIntentReader dependency) {
        injectionTarget.intentHandler = dependency;
    }

    public static void injectOnboarding(BusinessCardsListActivity injectionTarget, InsertController dependency) {
        injectionTarget.onboarding = dependency;
    }

    public static void injectItemDownloader(BusinessCardsListActivity injectionTarget, ItemService dependency) {
        injectionTarget.itemDownloader = dependency;
    }

    public static void injectNavigator(BusinessCardsListActivity injectionTarget, DefaultNavigator dependency) {
        injectionTarget.navigator = dependency;
    }

    public static void injectCardRepository(BusinessCardsListActivity injectionTarget, RefreshService dependency) {
        injectionTarget.cardRepository = dependency;
    }

    public static void injectMenuRouter(BusinessCardsListActivity injectionTarget, ComponentInjector dependency) {
        injectionTarget.menuRouter = dependency;
    }

    public static void injectStatusProvider(BusinessCardsListActivity injectionTarget, UserInfoStore dependency) {
        injectionTarget.statusProvider = dependency;
    }

    public static void injectUserManager(BusinessCardsListActivity injectionTarget, UserSessionManager dependency) {
        injectionTarget.userManager = dependency;
    }

    public static void injectSessionState(BusinessCardsListActivity injectionTarget, AccountStatus dependency) {
        injectionTarget.sessionState = dependency;
    }

    public static void injectTokenProvider(BusinessCardsListActivity injectionTarget, ShortProfileFetcher dependency) {
        injectionTarget.tokenProvider = dependency;
    }

    public static void injectSyncController(BusinessCardsListActivity injectionTarget, AppPreferences dependency) {
        injectionTarget.syncController = dependency;
    }
}
