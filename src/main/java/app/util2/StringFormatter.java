/*
 * Performs printf-style formatting while keeping styled text. Each specifier found by the regex is
 * replaced in place inside a SpannableStringBuilder, so spans on the format string survive, and so
 * do Spanned arguments given to %s. Other conversions go through String.format with the
 * specifier's flags and the given locale.
 */
package app.util2;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formatter that keeps {@link Spanned} arguments of {@code %s} conversions styled.
 */
public class StringFormatter {
  /**
   * Group 1 is an explicit index such as 2$ or the relative marker <, group 2 holds flags, width
   * and precision, and group 3 the conversion, where t or T takes a second letter.
   */
  public static final Pattern formatPattern =
      Pattern.compile("%([0-9]+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])");

  public static SpannedString format(CharSequence format, Object... args) {
    return formatLocale(Locale.getDefault(), format, args);
  }

  public static SpannedString formatLocale(Locale locale, CharSequence format, Object... args) {
    SpannableStringBuilder spanFormat = new SpannableStringBuilder(format);
    int lastIndex = -1;
    int fromIndex = 0;
    while (fromIndex < spanFormat.length()) {
      Matcher matcher = formatPattern.matcher(spanFormat);
      if (!matcher.find(fromIndex)) {
        break;
      }
      int startIndex = matcher.start();
      int endIndex = matcher.end();
      String argumentIndex = matcher.group(1);
      String argumentFlags = matcher.group(2);
      String conversionType = matcher.group(3);
      CharSequence replacement;
      if (conversionType.equals("%")) {
        replacement = "%";
      } else if (conversionType.equals("n")) {
        replacement = "\n";
      } else {
        Object argument;
        if (argumentIndex.equals("")) {
          // Sequential specifiers advance lastIndex, so the first plain %s reads args[0].
          argument = args[++lastIndex];
        } else if (argumentIndex.equals("<")) {
          argument = args[lastIndex];
        } else {
          // An explicit index does not move the position of the following sequential arguments.
          argument = args[Integer.parseInt(
              argumentIndex.substring(0, argumentIndex.length() - 1)) - 1];
        }
        if (conversionType.equals("s") && argument instanceof Spanned) {
          replacement = (Spanned) argument;
        } else {
          replacement = String.format(locale, "%" + argumentFlags + conversionType, argument);
        }
      }
      spanFormat.replace(startIndex, endIndex, replacement);
      // Scanning resumes after the inserted text, so a percent sign inside a substituted value is
      // never parsed again; replacing %s at index 4 with a five-character value resumes at 9.
      fromIndex = startIndex + replacement.length();
    }
    return new SpannedString(spanFormat);
  }
}
