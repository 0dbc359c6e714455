package app.resources3;

import com.alviRel.haystack.R;

/**
 * Fields are non-final, so readers load the value at run time rather than an inlined copy.
 */
public final class DimenRes {
    public static int primaryId = 0x7f0700eb;

    public static int secondaryId = 0x7f0700ec;

    public static int HEADER_ELEVATION = R.dimen.HEADER_ELEVATION;
    public static int cardElevation = R.dimen.cardElevation;
    public static int card_border_width = R.dimen.card_border_width;
    public static int company_icon_size = R.dimen.company_icon_size;
    public static int header_offset = R.dimen.header_offset;
    public static int integration_icon_size = R.dimen.integration_icon_size;
}
