package app.resources3;

import com.alviRel.haystack.R;

/**
 * Theme attribute ids under the names callers use.
 */
public final class ResourceAttrs {
    public static int headerBackgroundColor = R.attr.headerBackgroundColor;
    public static int refreshColor = R.attr.refreshColor;
    public static int statusBarColor = R.attr.statusBarColor;
    public static int toolbarHeight = R.attr.toolbarHeight;
}
