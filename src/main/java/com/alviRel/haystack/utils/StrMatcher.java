package com.alviRel.haystack.utils;

import java.util.Arrays;

/**
 * A matcher reports how many characters match at pos, zero for none, so callers can skip past the
 * match.
 */
public abstract class StrMatcher {

    /**
     * Matches the comma character.
     */
    private static final StrMatcher commaMatcher = new CharMatcher(',');

    /**
     * Matches the tab character.
     */
    private static final StrMatcher tabMatcher = new CharMatcher('\t');

    /**
     * Matches the space character.
     */
    private static final StrMatcher spaceMatcher = new CharMatcher(' ');

    /**
     * Matches space, tab, newline, carriage return and formfeed.
     */
    private static final StrMatcher whitespaceMatcher = new CharSetMatcher(" \t\n\r\f".toCharArray());

    /**
     * Matches characters that are less than or equal to the space character.
     */
    private static final StrMatcher trimMatcher = new TrimMatcher();

    /**
     * Matches the single quote character.
     */
    private static final StrMatcher singleQuoteMatcher = new CharMatcher('\'');

    /**
     * Matches the double quote character.
     */
    private static final StrMatcher doubleQuoteMatcher = new CharMatcher('"');

    /**
     * Matches the single or double quote character.
     */
    private static final StrMatcher quoteMatcher = new CharSetMatcher("'\"".toCharArray());

    /**
     * Matches no characters.
     */
    private static final StrMatcher noneMatcher = new NoMatcher();

    /**
     * Matches an array of characters.
     */
    static final class CharSetMatcher extends StrMatcher {
        /**
         * The array of chars to match.
         */
        private final char[] chars;

        /**
         * Creates a new instance of the CharSetMatcher class.
         */
        CharSetMatcher(char[] chars) {
            // Cloned so the caller's array keeps its order, and sorted because binarySearch
            // requires sorted input.
            this.chars = (char[]) chars.clone();
            Arrays.sort(this.chars);
        }

        /** {@inheritDoc} */
        @Override
        public int isMatch(char[] buffer, int pos, int bufferStart, int bufferEnd) {
            // Matches at most one character; duplicates in the set do no harm.
            return Arrays.binarySearch(chars, buffer[pos]) >= 0 ? 1 : 0;
        }
    }

    /**
     * Matches a character.
     */
    static final class CharMatcher extends StrMatcher {

        /**
         * The character to match.
         */
        private final char ch;

        /**
         * Creates a new instance of the CharMatcher class.
         */
        CharMatcher(char ch) {
            this.ch = ch;
        }

        /** {@inheritDoc} */
        @Override
        public int isMatch(char[] buffer, int pos, int bufferStart, int bufferEnd) {
            // Only StringMatcher checks bufferEnd; this and the other single-character matchers
            // read buffer[pos] directly, so pos must lie within buffer.
            return ch == buffer[pos] ? 1 : 0;
        }
    }

    /**
     * Matches a string.
     */
    static final class StringMatcher extends StrMatcher {

        /**
         * The string to match.
         */
        private final char[] chars;

        /**
         * Creates a new instance of the StringMatcher class.
         */
        StringMatcher(String str) {
            chars = str.toCharArray();
        }

        /** {@inheritDoc} */
        @Override
        public int isMatch(char[] buffer, int pos, int bufferStart, int bufferEnd) {
            int len = chars.length;
            // Checked against bufferEnd, not buffer.length, so a match never runs past the active
            // region, e.g. "abc" at pos 8 with bufferEnd 10 fails because 8+3 > 10.
            if (pos + len > bufferEnd) {
                return 0;
            }
            for (int i = 0; i < chars.length; i++, pos++) {
                if (chars[i] != buffer[pos]) {
                    return 0;
                }
            }
            // The full length, so the caller skips the whole matched string.
            return len;
        }
    }

    /**
     * Matches no characters.
     */
    static final class NoMatcher extends StrMatcher {
        /** {@inheritDoc} */
        @Override
        public int isMatch(char[] buffer, int pos, int bufferStart, int bufferEnd) {
            return 0;
        }
    }

    /**
     * Matches every character equal to or less than space (' ').
     */
    static final class TrimMatcher extends StrMatcher {
        /** {@inheritDoc} */
        @Override
        public int isMatch(char[] buffer, int pos, int bufferStart, int bufferEnd) {
            // Every character up to space counts, including control characters such as '\0' and
            // '\n'.
            return buffer[pos] <= ' ' ? 1 : 0;
        }
    }

    /**
     * Returns a matcher which matches the given string,
     * or no characters if it is null or empty.
     */
    public static StrMatcher stringMatcher(String str) {
        // An empty string maps to noneMatcher, since a zero-length match would report 0, the same
        // as no match.
        if (str == null || str.length() == 0) {
            return noneMatcher;
        }
        return new StringMatcher(str);
    }

    /**
     * Constructor.
     */
    protected StrMatcher() {
    }

    /**
     * Returns the number of matching characters, zero for no match.

     * @param buffer  the text content to match against, do not change
     * @param pos  the starting position for the match, valid for buffer
     * @param bufferStart  the first active index in the buffer, valid for buffer
     * @param bufferEnd  the end index (exclusive) of the active buffer, valid for buffer
     * @return The number of matching characters, zero for no match
     */
    public abstract int isMatch(char[] buffer, int pos, int bufferStart, int bufferEnd);

}
