/*
 * Holds resource IDs as static ints: five literal numbers plus one style ID read from the
 * generated R class.
 */
package app.resources3;

import com.alviRel.haystack.R;

public final class ResourceIdsSecondary {

    /**
     * Literal values stay fixed even when R is regenerated.
     */
    public static int id7f14016b = 2132017515;
    public static int id7f14016c = 2132017516;
    public static int id7f14016d = 2132017517;
    public static int id7f140334 = 2132017972;
    public static int id7f1402c5 = 2132017861;

    public static int collapsedTheme = R.style.collapsedTheme;
}
