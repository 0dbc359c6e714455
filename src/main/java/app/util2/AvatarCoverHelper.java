package app.util2;

import android.text.TextUtils;

/**
 * Argument checks. Only the members the data layer calls are here so far.
 */
public final class AvatarCoverHelper {

    private AvatarCoverHelper() {
    }

    public static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /**
     * Null passes through as null.
     */
    public static String escapeHtml(String string) {
        return string != null ? TextUtils.htmlEncode(string) : null;
    }
}
