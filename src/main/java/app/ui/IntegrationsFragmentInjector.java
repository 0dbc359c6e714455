/*
 * Static setters that write each dependency straight into an IntegrationsFragment's
 * package-private fields. IntegrationsFragment.onCreate reads these fields right after its
 * injection call, so all four must be set by then. Each setter assigns exactly one field.
 */
package app.ui;

import app.account.EventRepository;
import app.account.UserInfoStore;
import app.account.UserSessionManager;
import app.haystack.edit.ShortProfileFetcher;

public final class IntegrationsFragmentInjector {
    public static void setIntegrationService(IntegrationsFragment instance, EventRepository integrationService) {
        instance.integrationService = integrationService;
    }

    public static void setUserService(IntegrationsFragment instance, UserInfoStore userService) {
        instance.userService = userService;
    }

    public static void setSessionStore(IntegrationsFragment instance, UserSessionManager sessionStore) {
        instance.sessionStore = sessionStore;
    }

    public static void setShortProfileFetcher(IntegrationsFragment instance, ShortProfileFetcher shortProfileFetcher) {
        instance.shortProfileFetcher = shortProfileFetcher;
    }
}
