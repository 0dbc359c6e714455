/*
 * Lifecycle points passed to trackActivityEvent. Analytics reacts to ON_RESUME, and
 * GoogleAnalyticsDelegate reacts to ON_START and ON_STOP.
 */
package com.alviRel.haystack.analytics;

public enum ActivityEvent {
    ON_CREATE,
    ON_RESTART,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_BACK_PRESSED
}
