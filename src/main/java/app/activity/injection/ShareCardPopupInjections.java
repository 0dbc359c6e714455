/*
 * Assigns each dependency directly into a ShareCardPopupActivity field, with one static setter per
 * field and no null check.
 */
package app.activity.injection;

import app.ui.ItemActionListener;

import com.alviRel.haystack.activities.ShareCardPopupActivity;

import app.util2.DefaultNavigator;

import app.account.UserSessionManager;

import app.storage.ItemRepository;

/**
 * Static setters that write the activity's fields directly, so those fields cannot be private.
 */
public final class ShareCardPopupInjections {
    public static void injectItemRepository(
            ShareCardPopupActivity target,
            ItemRepository itemRepository) {
        // The activity lives in another package, so these target fields must be public for the
        // assignments to compile.
        target.itemRepository = itemRepository;
    }

    public static void injectNavigation(
            ShareCardPopupActivity target,
            DefaultNavigator navigation) {
        target.navigation = navigation;
    }

    public static void injectShareNavigator(
            ShareCardPopupActivity target,
            ItemActionListener shareNavigator) {
        // The ItemActionListener is stored under the shareNavigator field name.
        target.shareNavigator = shareNavigator;
    }

    public static void injectUserSessionManager(
            ShareCardPopupActivity target,
            UserSessionManager userSessionManager) {
        target.userSessionManager = userSessionManager;
    }
}
