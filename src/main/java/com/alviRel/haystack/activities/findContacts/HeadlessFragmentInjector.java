/*
 * Static setters that each fill one injected field of FindContactsActivity.HeadlessFragment,
 * called by a dependency injector.
 */
package com.alviRel.haystack.activities.findContacts;

import app.model.AppPreferences;

import app.state.AccountStatus;

public final class HeadlessFragmentInjector {
    public static void injectAppPreferences(FindContactsActivity.HeadlessFragment target, AppPreferences appPreferences) {
        target.appPreferences = appPreferences;
    }

    public static void injectAccountStatus(FindContactsActivity.HeadlessFragment target, AccountStatus accountStatus) {
        target.accountStatus = accountStatus;
    }
}
