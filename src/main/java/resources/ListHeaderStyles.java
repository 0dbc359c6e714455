/*
 * Re-exposes the ListHeader entries of R.styleable in static fields.
 */
package resources;

import com.alviRel.haystack.R;

/**
 * Styleable ids of ListHeader.
 */
public final class ListHeaderStyles {
    /**
     * A position in STYLEABLE_LIST_HEADER, not an attribute resource id.
     */
    public static int LIST_HEADER_ELEVATION = R.styleable.ListHeader_listHeaderElevation;
    public static int[] STYLEABLE_LIST_HEADER = R.styleable.ListHeader;
}
