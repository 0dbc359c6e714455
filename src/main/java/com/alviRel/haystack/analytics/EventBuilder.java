/*
 * Fluent contract: put collects key-value parameters, and send dispatches the finished event.
 */
package com.alviRel.haystack.analytics;

public interface EventBuilder {
    EventBuilder put(String key, Object value);
    void send();
}
