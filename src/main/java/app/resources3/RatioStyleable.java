/*
 * Holds RatioFrameLayout's styleable array and the index of its ratio attribute in that array.
 */
package app.resources3;

import com.alviRel.haystack.R;

/**
 * Styleable ids of RatioFrameLayout.
 */
public final class RatioStyleable {
    public static int[] RatioFrameLayout = R.styleable.RatioFrameLayout;
    public static int ratio = R.styleable.RatioFrameLayout_ratio;
}
