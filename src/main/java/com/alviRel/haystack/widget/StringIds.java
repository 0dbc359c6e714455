/*
 * Exposes string resource ids as mutable static int fields, some given as literal values and the
 * action labels copied from R.string when the class initializes.
 */
package com.alviRel.haystack.widget;

import com.alviRel.haystack.R;

public final class StringIds {

    public static int string_7f13059f = 2131953055;
    public static int string_7f1305a0 = 2131953056;
    public static int string_7f1305a1 = 2131953057;
    public static int string_7f1305a2 = 2131953058;
    public static int string_7f1305a3 = 2131953059;
    public static int string_7f1305a4 = 2131953060;
    public static int string_7f1305a5 = 2131953061;

    /**
     * Each action_ field mirrors the R.string entry of the same name.
     */
    public static int action_copy = R.string.action_copy;
    public static int action_email = R.string.action_email;
    public static int action_more = R.string.action_more;
    public static int action_qr_code = R.string.action_qr_code;
    public static int action_share = R.string.action_share;
    public static int action_sms = R.string.action_sms;
}
