/*
 * Each static method takes an AnalyticsDelegate plus one callback's arguments and returns at once
 * without reading either, so no state is shared and call order does not matter.
 */
package com.alviRel.haystack.analytics;

import app.activity.injection.BaseActivity;

import java.util.Collection;

/**
 * No-op default handlers for {@link AnalyticsDelegate} callbacks.
 */
public final class DelegateDispatcher {

    public static void dispatchEvent(AnalyticsDelegate delegate, final Event event) {
    }

    public static void dispatchUserId(AnalyticsDelegate delegate, final String uid) {
    }

    /**
     * The raw Collection lets callers pass ids of any element type; nothing is iterated.
     */
    public static void dispatchItemIds(AnalyticsDelegate delegate, Collection itemIds) {
    }

    public static void dispatchCustomDimension(AnalyticsDelegate delegate, final int dimensionId, final String value) {
    }

    public static void dispatchActivityEvent(AnalyticsDelegate delegate, final BaseActivity activity, final ActivityEvent event) {
    }

    /**
     * label and the boxed itemId may be null, since the empty body reads neither.
     */
    public static void dispatchAction(AnalyticsDelegate delegate, BaseActivity activity, Action action, Object label, Long itemId) {
    }

    public static void dispatchScreenView(AnalyticsDelegate delegate, final String screenName) {
    }

    public static void dispatchNote(AnalyticsDelegate delegate, String note) {
    }

    /**
     * Both true and false return unchanged; no opt-out flag is stored.
     */
    public static void dispatchOptOut(AnalyticsDelegate delegate, boolean isOptedOut) {
    }
}
