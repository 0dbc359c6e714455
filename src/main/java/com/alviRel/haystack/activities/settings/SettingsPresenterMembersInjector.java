/*
 * Writes a Clock, a range-selection listener and a UserSessionManager directly into a
 * DateRangeDialogFragment's fields; each method sets exactly one field and the methods can be
 * called in any order.
 */
package com.alviRel.haystack.activities.settings;

import java.time.Clock;

import app.account.UserSessionManager;

public final class SettingsPresenterMembersInjector {
    public static void injectClock(DateRangeDialogFragment dateRangeDialogFragment, Clock clock) {
        dateRangeDialogFragment.clock = clock;
    }

    public static void injectListener(DateRangeDialogFragment dateRangeDialogFragment, DateRangeDialogFragment.OnRangeSelectedListener onRangeSelectedListener) {
        dateRangeDialogFragment.listener = onRangeSelectedListener;
    }

    public static void injectAuthManager(DateRangeDialogFragment dateRangeDialogFragment, UserSessionManager userSessionManager) {
        dateRangeDialogFragment.userManager = userSessionManager;
    }
}
