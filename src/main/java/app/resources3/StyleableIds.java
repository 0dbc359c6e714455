package app.resources3;

import com.alviRel.haystack.R;

/**
 * Styleable ids under the names callers use.
 */
public final class StyleableIds {
    public static int articleIdIndex = R.styleable.HelpButton_articleId;
    public static int[] attributes = R.styleable.HelpButton;
}
