package app.util2;

import java.util.Arrays;

/**
 * Matches characters or character sequences at a position of a char array.
 */
public abstract class CharMatcher {
  private static final CharMatcher COMMA = new SingleCharMatcher(',');
  private static final CharMatcher TAB = new SingleCharMatcher('\t');
  private static final CharMatcher SPACE = new SingleCharMatcher(' ');
  /** Determines if a character is whitespace. */
  private static final CharMatcher WHITESPACE = new CharSetMatcher(" \t\n\r\f".toCharArray());
  private static final CharMatcher CONTROL_OR_SPACE = new WhitespaceMatcher();
  private static final CharMatcher NONE = new NoneMatcher();
  private static final CharMatcher SINGLE_QUOTE = new SingleCharMatcher('\'');
  private static final CharMatcher DOUBLE_QUOTE = new SingleCharMatcher('"');
  private static final CharMatcher QUOTES = new CharSetMatcher("'\"".toCharArray());

  protected CharMatcher() {
  }

  /**
   * Creates a {@link CharMatcher} that matches the given sequence.
   */
  public static CharMatcher anyOf(String sequence) {
    // Matches the whole sequence in order, not any one of its characters. A null or empty sequence
    // yields a matcher that never matches.
    if (sequence == null || sequence.length() == 0) {
      return NONE;
    }
    return new StringMatcher(sequence);
  }

  /**
   * Matches at the given position.
   * 
   * @param sequence a nonempty sequence of characters at which to match
   * @param start the index of the first character to consider
   * @param rangeStart the index at which the considered range begins
   * @param end the index after the last character to consider
   * @return number of characters matched, or 0 if not found starting a {@code start}.
   */
  public abstract int match(char[] sequence, int start, int rangeStart, int end);

  static final class NoneMatcher extends CharMatcher {
    @Override
    public int match(char[] seq, int start, int rangeStart, int end) {
      return 0;
    }
  }

  /**
   * Like the single-character matchers below, reads only seq[start] and ignores rangeStart and
   * end, so start must lie inside the array.
   */
  static final class WhitespaceMatcher extends CharMatcher {
    @Override
    public int match(char[] seq, int start, int rangeStart, int end) {
      // Every char up to U+0020 counts, so control characters match as well as the space.
      return seq[start] <= ' ' ? 1 : 0;
    }
  }

  static final class SingleCharMatcher extends CharMatcher {
    private final char ch;

    SingleCharMatcher(char ch) {
      this.ch = ch;
    }

    @Override
    public int match(char[] seq, int start, int rangeStart, int end) {
      return ch == seq[start] ? 1 : 0;
    }
  }

  static final class CharSetMatcher extends CharMatcher {
    private final char[] chars;

    /**
     * Copied and sorted once so match() can use binary search; later changes to the caller's array
     * have no effect.
     */
    CharSetMatcher(char[] chars) {
      this.chars = chars.clone();
      Arrays.sort(this.chars);
    }

    @Override
    public int match(char[] seq, int start, int rangeStart, int end) {
      return Arrays.binarySearch(chars, seq[start]) >= 0 ? 1 : 0;
    }
  }

  static final class StringMatcher extends CharMatcher {
    private final char[] chars;

    StringMatcher(String sequence) {
      this.chars = sequence.toCharArray();
    }

    @Override
    public int match(char[] seq, int start, int rangeStart, int end) {
      int length = chars.length;
      // A sequence that would run past end is rejected before any character is compared.
      if (start + length > end) {
        return 0;
      }
      for (int i = 0; i < chars.length; i++, start++) {
        if (chars[i] != seq[start]) {
          return 0;
        }
      }
      return length;
    }
  }
}
