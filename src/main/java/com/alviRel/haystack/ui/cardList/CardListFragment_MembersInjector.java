/*
 * Puts dependencies into the fields of an existing CardListFragment, with one static setter for
 * each field. Every setter assigns the passed object directly, so a null argument leaves the field
 * null. The setters are independent, so they can run in any order, but each must run before the
 * fragment reads its field.
 */
package com.alviRel.haystack.ui.cardList;

import com.alviRel.haystack.analytics.Analytics;
import com.alviRel.haystack.common.UserMessagesAccordingUsage;
import com.alviRel.haystack.data.NotificationManager;
import com.alviRel.haystack.database.DbAdapter;
import com.alviRel.haystack.model.UserSettings;
import com.alviRel.haystack.services.ItemService;
import com.alviRel.haystack.ui.ShareNavigator;
import com.alviRel.haystack.ui.emailSignature.EmailSignaturePresenter;

public final class CardListFragment_MembersInjector {
    /**
     * The constructor holds no state, because every injection method is static and acts only on
     * the instance passed in.
     */
    public CardListFragment_MembersInjector() {
    }

    /**
     * A second call on the same fragment replaces the earlier value, and the last assignment wins.
     */
    public static void injectAnalytics(CardListFragment instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    public static void injectDbAdapter(CardListFragment instance, DbAdapter dbAdapter) {
        instance.dbAdapter = dbAdapter;
    }

    public static void injectItemService(CardListFragment instance, ItemService itemService) {
        instance.itemService = itemService;
    }

    public static void injectEmailSignaturePresenter(CardListFragment instance, EmailSignaturePresenter emailSignaturePresenter) {
        instance.emailSignaturePresenter = emailSignaturePresenter;
    }

    public static void injectNotificationManager(CardListFragment instance, NotificationManager notificationManager) {
        instance.notificationManager = notificationManager;
    }

    public static void injectUserMessages(CardListFragment instance, UserMessagesAccordingUsage userMessages) {
        instance.userMessages = userMessages;
    }

    public static void injectUserSettings(CardListFragment instance, UserSettings userSettings) {
        instance.userSettings = userSettings;
    }

    public static void injectShareNavigator(CardListFragment instance, ShareNavigator shareNavigator) {
        instance.shareNavigator = shareNavigator;
    }
}
