/*
 * Re-exposes R's HeaderLayout styleable array and the indexes of its four attributes.
 */
package resources;

import com.alviRel.haystack.R;

/**
 * Styleable ids under the names callers use.
 */
public final class StyleableIds {
    public static int[] HeaderLayout = R.styleable.HeaderLayout;
    /**
     * Each of these is a position in HeaderLayout, not an attribute resource id.
     */
    public static int HeaderLayout_avatar = R.styleable.HeaderLayout_avatar;
    public static int HeaderLayout_editEnabled = R.styleable.HeaderLayout_editEnabled;
    public static int HeaderLayout_subtitle = R.styleable.HeaderLayout_subtitle;
    public static int HeaderLayout_title = R.styleable.HeaderLayout_title;
}
