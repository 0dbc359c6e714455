package app.activity.injection;

import app.ui.ItemActionListener;

import com.alviRel.haystack.activities.ShareCardPopupActivity;

import app.util2.DefaultNavigator;

import app.account.UserSessionManager;

import app.storage.ItemRepository;

/**
 * Static setters that write the activity's fields directly, so those fields cannot be private.
 * Each setter's name differs from its field; match them by parameter type.
 */
public final class ShareCardPopupInjections {
    public static void injectPresenter(
            ShareCardPopupActivity target,
            ItemRepository itemRepository) {
        target.itemRepository = itemRepository;
    }

    public static void injectDispatcher(
            ShareCardPopupActivity target,
            DefaultNavigator navigation) {
        target.navigation = navigation;
    }

    public static void injectNavigator(
            ShareCardPopupActivity target,
            ItemActionListener shareNavigator) {
        target.shareNavigator = shareNavigator;
    }

    public static void injectRepository(
            ShareCardPopupActivity target,
            UserSessionManager userSessionManager) {
        target.userSessionManager = userSessionManager;
    }
}
