package app.resources3;

import com.alviRel.haystack.R;

/**
 * Theme attribute ids under the names callers use.
 */
public final class AttrIds {
    public static int buttonStyle = R.attr.buttonStyle;
    public static int fabBackgroundColor = R.attr.fabBackgroundColor;
    public static int fabIconColor = R.attr.fabIconColor;
    public static int menuIconColor = R.attr.menuIconColor;
}
