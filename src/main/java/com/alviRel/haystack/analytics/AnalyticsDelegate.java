package com.alviRel.haystack.analytics;

import app.activity.injection.BaseActivity;

import java.util.Collection;

/**
 * Receives Analytics dispatches. Screen views, activity events, actions and custom dimensions must
 * be implemented; the other callbacks default to doing nothing.
 */
public interface AnalyticsDelegate {
    default void onLog(String message) {
    }
    void onScreenView(String screen);
    default void onOptOut(boolean isOptedOut) {
    }
    default void onMessage(String message) {
    }
    default void onEvent(Event event) {
    }
    void onActivityEvent(BaseActivity baseActivity, ActivityEvent activityEvent);
    void onAction(BaseActivity baseActivity, Action action, Object label, Long itemId);
    default void onItemIds(Collection<Long> itemIds) {
    }
    void onCustomDimension(int index, String label);
}
