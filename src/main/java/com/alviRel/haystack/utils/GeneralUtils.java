package com.alviRel.haystack.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Collection;
import java.util.Locale;

import org.unbescape.html.HtmlEscape;

public class GeneralUtils {

    /**
     * Ensures the truth of an expression.
     *
     * @param expression a boolean expression
     * @param errorMessage the exception message to use if the check fails
     * @throws AssertionError if {@code expression} is false
     */
    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            AssertionError e = new AssertionError(errorMessage);
            // Drops this method's own frame so the trace starts at the caller that failed the
            // check. The other checks below trim the same way.
            ExceptionUtils.trimStackTrace(e,1); //TODO: add check for debug mode
            throw e;
        }
    }

    /** Creates a string with the first letter uppercase iff string started with a lowercase letter */
    public static String capitalize(String string) {
        // Null or empty input comes back unchanged. Only the first char goes through
        // Character.toUpperCase, so a first char that is already uppercase or not a letter stays
        // as is.
        if (TextUtils.isEmpty(string)) {
            return string;
        }

        char firstChar = string.charAt(0);
        return Character.toUpperCase(firstChar) + string.substring(1);
    }

    /**
     * Check that an object is an instanceOf a given class
     *
     * @param clazz the class to check against
     * @param obj the instance to check against the class
     */
    public static <T> void checkIsInstance(Class<T> clazz, Object obj) {
        // A null obj fails isInstance, and obj.getClass() in the message then throws
        // NullPointerException instead.
        if (!clazz.isInstance(obj)) {
            throw new ClassCastException(
                    obj.getClass().getSimpleName() + " must be an instance of " + clazz.getSimpleName());
        }
    }

    /**
     * Ensure reference object is not null, throwing a NullPointerException with the
     * given errorMessage if it is null
     *
     * @param reference the object to test
     * @param errorMessage the message to send if reference is null
     * @return the reference if it was non-null
     */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf lets errorMessage be any object. A null errorMessage gives the
            // message "null".
            NullPointerException e = new NullPointerException(String.valueOf(errorMessage));
            ExceptionUtils.trimStackTrace(e,1); //TODO: add check for debug mode
            throw e;
        }

        return reference;
    }

    /**
     * All-purpose helper for checking if a CharSequence is both non-null and non-empty
     *
     * @param ref the object to check
     * @param errorMessage message to throw if the reference is null or empty
     * @return the object if valid, or will throw exceptions on invalid
     */
    public static <T extends CharSequence> T checkNotEmpty(T ref, Object errorMessage) {
        // Null throws NullPointerException and empty throws IllegalArgumentException, both with
        // the same message.
        if (ref == null) {
            NullPointerException e = new NullPointerException(String.valueOf(errorMessage));
            ExceptionUtils.trimStackTrace(e,1); //TODO: add check for debug mode
            throw e;
        } else if (ref.length() == 0) {
            IllegalArgumentException e = new IllegalArgumentException(String.valueOf(errorMessage));
            ExceptionUtils.trimStackTrace(e,1); //TODO: add check for debug mode
            throw e;
        }

        return ref;
    }

    /**
     * All-purpose helper for checking if a collection is both non-null and non-empty
     *
     * @param ref the object to check
     * @param errorMessage message to throw if the reference is null or empty
     * @return the object if valid, or will throw exceptions on invalid
     */
    public static <T extends Collection> T checkNotEmpty(T ref, Object errorMessage) {
        if (ref == null) {
            NullPointerException e = new NullPointerException(String.valueOf(errorMessage));
            ExceptionUtils.trimStackTrace(e,1); //TODO: add check for debug mode
            throw e;
        } else if (ref.size() == 0) {
            IllegalArgumentException e = new IllegalArgumentException(String.valueOf(errorMessage));
            ExceptionUtils.trimStackTrace(e,1); //TODO: add check for debug mode
            throw e;
        }

        return ref;
    }

    /**
     * Will test if two reference objects equals to each other.
     *
     * @param a, b the object to test
     * @return false/true if the values aren't/are equal, including null tests
     */
    public static <T, U> boolean objectsEqual(T a, U b){
        // With a null and b non-null, the result comes from b.equals(null). Two nulls are equal.
        if(a != null){
            return a.equals(b);
        } else if (b != null){
            return (b.equals(a));
        } else {
            return true;
        }
    }

    /**
     * @return random token of 130 random bits in radix 32
     */
    @SuppressLint("TrulyRandom")
    public static String randomToken() {
        SecureRandom random = new SecureRandom();
        // 130 bits at 5 bits per base-32 digit gives at most 26 characters. Leading zeros are
        // dropped, so tokens can be shorter.
        return new BigInteger(130, random).toString(32);
    }

    public static <T> T firstNonNull(T first, T second) {
        return first != null ? first : second;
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

    public static boolean isLong(String string) {
        // Accepts an optional sign. Null, empty, decimals and values outside the long range all
        // give false.
        try {
            //noinspection ResultOfMethodCallIgnored
            Long.parseLong(string);
        } catch (NumberFormatException e) {
            return false;
        }

        return true;
    }

    public static String escapeHtml(String string)
    {
        // Null passes through as null.
        return string != null ? HtmlEscape.escapeHtml5(string) : null;
    }
}
