package com.alviRel.haystack.activities.findContacts;

import app.model.AppPreferences;

import app.state.AccountStatus;

/**
 * Assigns the injected fields directly. They are package-visible so this class can reach them.
 */
public final class HeadlessFragmentInjector {
    public static void injectLoadingState(FindContactsActivity.HeadlessFragment target, AppPreferences loadingState) {
        target.loadingState = loadingState;
    }

    public static void injectImporter(FindContactsActivity.HeadlessFragment target, AccountStatus importer) {
        target.importer = importer;
    }
}
