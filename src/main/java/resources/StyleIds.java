/*
 * Re-exposes the StackLayout styleable array from R and the indexes of its three attributes.
 */
package resources;

import com.alviRel.haystack.R;

/**
 * Styleable ids under the names callers use.
 */
public final class StyleIds {
    public static int[] StackLayout = R.styleable.StackLayout;
    /**
     * Attribute entries are positions in the StackLayout array.
     */
    public static int StackLayout_childSpacing = R.styleable.StackLayout_childSpacing;
    public static int StackLayout_expanded = R.styleable.StackLayout_expanded;
    public static int StackLayout_stackOffset = R.styleable.StackLayout_stackOffset;
}
