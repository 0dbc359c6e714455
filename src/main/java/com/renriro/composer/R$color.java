/*
 * Maps the composer's color resource names to integer IDs that Android resource lookups accept.
 */
package com.renriro.composer;

public final class R$color {
    public static final int intercom_composer_blue = 2131099837;
    public static final int intercom_composer_border = 2131099838;
    public static final int intercom_composer_semi_transparent_black = 2131099844;
    public static final int intercom_composer_white = 2131099848;
}
