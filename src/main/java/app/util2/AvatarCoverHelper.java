package app.util2;

import android.text.TextUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Locale;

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

    /** Creates a string with the first letter uppercase iff string started with a lowercase letter */
    public static String format(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }

        char firstChar = string.charAt(0);
        return Character.toUpperCase(firstChar) + string.substring(1);
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /**
     * True unless the string parses as a long; an optional sign is accepted.
     */
    public static boolean isNotNumeric(String string) {
        try {
            //noinspection ResultOfMethodCallIgnored
            Long.parseLong(string);
        } catch (NumberFormatException e) {
            return true;
        }
        return false;
    }

    public static <T> T orDefault(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * The cover, or the card image when there is no cover.
     */
    public static String selectCover(String coverPath, String imagePath) {
        return TextUtils.isEmpty(coverPath) ? imagePath : coverPath;
    }

    public static <T> T firstNonNull(T first, T second) {
        return first != null ? first : second;
    }

    /**
     * Null passes through as null.
     */
    public static String escapeHtml(String string) {
        return string != null ? TextUtils.htmlEncode(string) : null;
    }

    /**
     * A new random token of 130 bits in radix 32 on every call; callers store it once.
     */
    public static String getInstallationId() {
        return new BigInteger(130, new SecureRandom()).toString(32);
    }

    public static boolean isValidEmail(String email) {
        // Input is lowercased first, so uppercase letters pass. The domain needs at least one dot;
        // a domain without one is rejected.
        return email != null && email.length() > 0 && email.toLowerCase(Locale.ROOT).matches(
                "\\A[a-z0-9!#$%&'*+/=?^_`{|"
                        + "}~-]+(?:\\.[a-z0-9!#$%&'*+/=?"
                        + "^_`{|}~-]+)*@(?:[a-z0-9](?:[a"
                        + "-z0-9-]*[a-z0-9])?\\.)+[a-z0-"
                        + "9](?:[a-z0-9-]*[a-z0-9])?\\z");
    }
}
