/*
 * Small array helpers: join writes the items' string forms with a separator between them, and
 * firstOrNull returns the first element or null.
 */
package com.alviRel.haystack.utils;

public class ArrayUtils {
    @SafeVarargs
    public static <T> String join(String seperator, T... items) {
        StringBuilder builder = new StringBuilder();

        // No items gives an empty string.
        if (items.length == 0)
            return builder.toString();

        // Separators go only between items, so join(", ", 1, 2, 3) gives "1, 2, 3".
        builder.append(items[0]);

        for (int i = 1; i < items.length; i++) {
            builder.append(seperator);
            builder.append(items[i]);
        }

        return builder.toString();
    }

    public static <T> T firstOrNull(T[] items) {
        // Both a null array and an empty array give null.
        return items != null && items.length > 0 ? items[0] : null;
    }
}
