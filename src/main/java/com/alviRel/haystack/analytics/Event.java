/*
 * A named analytics event. The constructor copies the parameter map, or starts with an empty map
 * when given null, so later edits to the caller's map do not reach it.
 */
package com.alviRel.haystack.analytics;

import java.util.HashMap;
import java.util.Map;

public class Event {
    private final String name;
    private final Map<String, Object> params;

    public Event(String name, Map<String, Object> params) {
        this.name = name;
        this.params = params != null ? new HashMap<>(params) : new HashMap<String, Object>();
    }
}
