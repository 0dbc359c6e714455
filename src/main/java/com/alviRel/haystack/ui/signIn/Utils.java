/*
 * Returns the text before the first space, e.g. "hello world" gives "hello".
 */
package com.alviRel.haystack.ui.signIn;

public class Utils {
    public static String getFirstWord(String text) {
        if (text != null) {
            int index = text.indexOf(" ");
            // Null or spaceless text passes through unchanged, while a leading space yields an
            // empty string.
            if (index > -1) {
                text = text.substring(0, index);
            }
        }
        return text;
    }
}
