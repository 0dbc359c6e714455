/*
 * Formats a template like String.format but keeps styling. Each placeholder is found with a
 * regular expression and replaced in place in a SpannableStringBuilder, so spans in the template
 * survive. Spanned arguments used with %s keep their own spans. Every other placeholder is
 * formatted on its own by String.format with the given locale.
 */
package com.alviRel.haystack.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanFormatter {
    /**
     * Group 1 is an N$ index, a < or empty. Group 2 holds the flags, width and precision. Group 3
     * is the conversion: one character other than t or T, or t or T followed by a letter.
     */
    public static final Pattern PLACEHOLDER_PATTERN = Pattern.compile(
            "%(\\d+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])");

    public static SpannedString formatWithLocale(Locale locale, CharSequence template,
            Object... args) {
        SpannableStringBuilder builder = new SpannableStringBuilder(template);
        int argumentNum = -1;
        int templatePos = 0;
        while (templatePos < builder.length()) {
            // A new matcher each pass reads the text as changed by the last replacement.
            Matcher matcher = PLACEHOLDER_PATTERN.matcher(builder);
            boolean found = matcher.find(templatePos);
            if (!found) {
                break;
            }

            int start = matcher.start();
            int end = matcher.end();

            String numStr = matcher.group(1);
            String modifiers = matcher.group(2);
            String formatChar = matcher.group(3);

            CharSequence repl;
            if (formatChar.equals("%")) {
                // "%%" => literal "%"
                repl = "%";
            } else if (formatChar.equals("n")) {
                // "%n" => literal "\n"
                repl = "\n";
            } else {
                // Grab the next argument. If no number specified,
                // use the next one in sequence.
                int argumentIndex;
                if (numStr.equals("")) {
                    argumentIndex = ++argumentNum;
                } else if (numStr.equals("<")) {
                    // "%<s" reuses the previous argument of the sequence.
                    argumentIndex = argumentNum;
                } else {
                    // Explicit argument numbers are one-indexed and
                    // don't advance the sequence.
                    argumentIndex = Integer.parseInt(numStr.substring(0,
                            numStr.length() - 1)) - 1;
                }

                // With "%<s" before any sequential placeholder, the index is -1 and this lookup
                // throws.
                Object arg = args[argumentIndex];
                if (formatChar.equals("s") && arg instanceof Spanned) {
                    repl = (Spanned) arg;
                } else {
                    repl = String.format(locale, "%" + modifiers + formatChar, arg);
                }
            }

            builder.replace(start, end, repl);
            // Searching again after the inserted text keeps a % inside an argument from being read
            // as a placeholder. For example, "%s!" with "5%d" gives "5%d!".
            templatePos = start + repl.length();
        }

        return new SpannedString(builder);
    }

    public static SpannedString format(CharSequence template, Object... args) {
        return formatWithLocale(Locale.getDefault(), template, args);
    }
}
