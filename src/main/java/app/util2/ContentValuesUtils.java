/*
 * Writes a string into ContentValues only when it is non-null.
 */
package app.util2;

import android.content.ContentValues;

public class ContentValuesUtils {
    public static void putIfNotNull(ContentValues values, String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }
}
