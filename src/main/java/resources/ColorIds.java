/*
 * Copies four R.color ids into public, non-final static int fields, set once when the class loads,
 * which callers read directly.
 */
package resources;

import com.alviRel.haystack.R;

/**
 * Colour ids under the names callers use.
 */
public final class ColorIds {
    public static int facebook_primary = R.color.facebook_primary;
    public static int facebook_secondary = R.color.facebook_secondary;
    public static int google_primary = R.color.google_primary;
    public static int google_secondary = R.color.google_secondary;
}
