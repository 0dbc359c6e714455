/*
 * Joins elements with sep between them; StringBuilder.append turns null elements into "null". For
 * example, join(", ", 1, 2, 3) gives "1, 2, 3". No elements give an empty string, and a single
 * element gives that element with no separator.
 */
package app.util2;

public class Strings {
    @SafeVarargs
    public static <T> String join(String sep, T... elements) {
        StringBuilder sb = new StringBuilder();

        if (elements.length == 0)
        {
            return sb.toString();
        }

        sb.append(elements[0]);

        for (int i = 1; i < elements.length; ++i) {
            sb.append(sep);
            sb.append(elements[i]);
        }

        return sb.toString();
    }
}
