package com.alviRel.haystack.analytics;

import app.activity.injection.BaseActivity;

import java.util.Collection;

/**
 * Receives Analytics dispatches. Every callback defaults to doing nothing, so a delegate overrides
 * only the ones it handles.
 */
public interface AnalyticsDelegate {
    default void onLog(String message) {
    }
    default void onScreenView(String screen) {
    }
    default void onOptOut(boolean isOptedOut) {
    }
    default void onMessage(String message) {
    }
    default void onEvent(Event event) {
    }
    default void onActivityEvent(BaseActivity baseActivity, ActivityEvent activityEvent) {
    }
    default void onAction(BaseActivity baseActivity, Action action, Object label, Long itemId) {
    }
    default void onItemIds(Collection<Long> itemIds) {
    }
    default void onCustomDimension(int index, String label) {
    }
}
