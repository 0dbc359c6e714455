/*
 * Collects parameters in its own map and, on send, dispatches an Event through the Analytics
 * instance that created it.
 */
package com.alviRel.haystack.analytics;

import java.util.HashMap;
import java.util.Map;

class EventBuilderImp implements EventBuilder {
    private final Analytics analytics;
    private final String eventName;
    private final Map<String, Object> params = new HashMap<>();

    EventBuilderImp(Analytics analytics, String eventName) {
        this.analytics = analytics;
        this.eventName = eventName;
    }

    @Override
    public EventBuilder put(String key, Object value) {
        // Putting the same key twice keeps the last value.
        params.put(key, value);
        return this;
    }

    @Override
    public void send() {
        // Event copies params, so each send dispatches a separate snapshot, and puts made
        // afterwards do not change events already sent.
        analytics.dispatchEvent(new Event(eventName, params));
    }
}
