/*
 * Sets SettingsActivity's UserSessionManager, which must be assigned before onCreate registers the
 * activity as a session listener.
 */
package com.alviRel.haystack.activities.settings;

import app.account.UserSessionManager;

public final class SettingsActivityMembersInjector {
    public static void injectAuthManager(SettingsActivity settingsActivity, UserSessionManager userSessionManager) {
        settingsActivity.authManager = userSessionManager;
    }
}
