/*
 * Turns one logcat-style text line into a LogEntry, or returns null. parse first checks for a
 * "beginning of" marker line, then for a full log line, reusing two Matcher objects held per
 * instance; since those matchers are reset on every call, one LogParser must not be used from
 * several threads at once.
 */
package logcat;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogParser {

  public static final TimeZone UTC_TIMEZONE = TimeZone.getTimeZone("UTC");

  public static final Pattern BEGINNING_LINE_PATTERN =
      Pattern.compile("--------- beginning of (.*)");

  /**
   * Groups: 1 whole prefix, 2 optional year, 3 to 8 month, day, hour, minute, second and millis, 9
   * and 10 two numbers left unread, 11 severity letter, 12 tag, 13 message.
   */
  private static final Pattern LOG_LINE_PATTERN;

  static {
    String twoDigits = "(\\d\\d)";
    String threeDigits = "(\\d\\d\\d)";
    String fourDigits = "(\\d\\d\\d\\d)";
    String space = "\\s+";
    String linePrefix =
            "((?:"
            + fourDigits + "-)?"
            + twoDigits + "-" + twoDigits
            + space
            + twoDigits + ":" + twoDigits + ":" + twoDigits + "\\." + threeDigits
            + space
            + "(\\d+)" + space
            + "(\\d+)" + space + "(.)" + space + ")";

    // Lazy, so the tag ends at the first colon followed by whitespace: "A: b: c" gives tag "A" and
    // message "b: c".
    String tag = "(.*?)";
    String message = "(.*)";

    LOG_LINE_PATTERN = Pattern.compile(linePrefix + tag + ":\\s" + message);
  }

  private final Matcher beginningMatcher = BEGINNING_LINE_PATTERN.matcher("");
  private final Matcher lineMatcher = LOG_LINE_PATTERN.matcher("");

  private static Matcher matchOrNull(final Matcher matcher, final String subject) {
    matcher.reset(subject);
    // matches() requires the whole line to fit the pattern, not just a substring.
    return matcher.matches() ? matcher : null;
  }

  private static GregorianCalendar parseTimestamp(
      final Matcher matcher, final int groupFirstDigit, final boolean hasMilli) {
    // Starts at the current time in the default zone, so when the year group is absent the current
    // year is kept.
    final GregorianCalendar timestamp = new GregorianCalendar();

    if (matcher.group(groupFirstDigit) != null) {
      timestamp.set(Calendar.YEAR, Integer.parseInt(matcher.group(groupFirstDigit)));
    }
    // Calendar months are zero-based, so "01" becomes 0.
    timestamp.set(Calendar.MONTH, Integer.parseInt(matcher.group(groupFirstDigit + 1)) - 1);
    timestamp.set(Calendar.DAY_OF_MONTH, Integer.parseInt(matcher.group(groupFirstDigit + 2)));
    timestamp.set(Calendar.HOUR_OF_DAY, Integer.parseInt(matcher.group(groupFirstDigit + 3)));
    timestamp.set(Calendar.MINUTE, Integer.parseInt(matcher.group(groupFirstDigit + 4)));
    timestamp.set(Calendar.SECOND, Integer.parseInt(matcher.group(groupFirstDigit + 5)));
    if (hasMilli) {
      timestamp.set(Calendar.MILLISECOND, Integer.parseInt(matcher.group(groupFirstDigit + 6)));
    }

    return timestamp;
  }

  public LogEntry parse(final String line) {
    try {
      Matcher m;
      if ((m = matchOrNull(beginningMatcher, line)) != null) {
        return null;
      } else if ((m = matchOrNull(lineMatcher, line)) != null) {
        final LogEntry entry = new LogEntry();
        // Example: "01-02 03:04:05.678 123 456 I Tag: hi" gives month 0, day 2, 03:04:05.678,
        // level info, tag "Tag", message "hi".
        entry.timestamp = parseTimestamp(m, 2, true);
        final char severityChar = m.group(11).charAt(0);
        // V and D map to debug, E and F to error, and any other letter falls back to debug.
        switch (severityChar) {
          case 'V':
          case 'D':
            entry.level = "debug";
            break;
          case 'I':
            entry.level = "info";
            break;
          case 'W':
            entry.level = "warn";
            break;
          case 'E':
          case 'F':
            entry.level = "error";
            break;
          default:
            entry.level = "debug";
            break;
        }
        entry.tag = m.group(12);
        entry.message = m.group(13);
        return entry;
      }
    } catch (final Throwable t) {
    }

    // Reached when neither pattern matches, or when any Throwable thrown above is swallowed by the
    // empty catch.
    return null;
  }
}
