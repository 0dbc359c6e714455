package com.alviRel.haystack.utils;

import android.content.ContentValues;

public class DatabaseUtils {
    /**
     * A null value leaves the key out instead of storing null.
     */
    public static void putIfNotNull(ContentValues values, String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }
}
