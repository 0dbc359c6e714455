package com.alviRel.haystack.utils;

import java.util.Map;
import java.util.Properties;

/**
 * Lookup a String key to a String value.
 * This class represents the simplest form of a variable to value map.
 */
public abstract class StrLookup<V> {

    /**
     * Lookup that always returns null.
     */
    private static final StrLookup<String> nullLookup = new MapStrLookup<>(null);

    /**
     * Lookup a String key to a String value using the system properties.
     * If a SecurityException occurs, null is returned.
     */
    private static final StrLookup<String> systemLookup;
    /**
     * Values are turned into strings with toString; a missing key, a null value and a null map all
     * yield null.
     */
    static class MapStrLookup<V> extends StrLookup<V> {

        private final Map<String, V> map;

        /**
         * Creates a new instance based on a Map.
         * @param map the map of keys to values, may be null
         */
        MapStrLookup(Map<String, V> map) {
            this.map = map;
        }

        /**
         * Looks up a String key to a String value using the map.
         * If the map is null, then null is returned.
         * The map result object is converted to a string using toString().
         */
        @Override
        public String lookup(String key) {
            if (map == null) {
                return null;
            }
            V obj = map.get(key);
            if (obj == null) {
                return null;
            }
            return obj.toString();
        }
    }

    /**
     * Lookup a String key to a String value using the system properties.
     * If a SecurityException occurs, null is returned.
     */
    static {
        // nullLookup is declared above this block, so it is already initialized here; static
        // fields initialize in textual order, and moving it below would assign null.
        StrLookup<String> lookup;
        try {
            Properties properties = System.getProperties();
            // Properties is a Map<Object, Object>, so it goes through the raw type; lookups still
            // use map.get with the String key.
            lookup = new MapStrLookup(properties);
        } catch (SecurityException ex) {
            // When access is denied, every system lookup returns null.
            lookup = nullLookup;
        }
        systemLookup = lookup;
    }

    /**
     * Returns a lookup which looks up keys in the given map.
     */
    public static <V> StrLookup<V> ofMap(Map<String, V> map) {
        // The map is held by reference, so later changes to it show in lookups; a null map returns
        // null for every key.
        return new MapStrLookup<>(map);
    }

    /**
     * Constructor.
     */
    protected StrLookup() {
    }

    /**
     * Looks up a String key to a String value.
     * The internal implementation may use any mechanism to return the value.
     * The simplest implementation is to use a <code>Map</code> (see {link ofMap}).
     * However, virtually any implementation is possible.
     *
     */
    public abstract String lookup(String key);
}
