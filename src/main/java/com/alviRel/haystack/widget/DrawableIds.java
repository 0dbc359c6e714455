/*
 * Exposes drawable resource ids as mutable static int fields: the first group holds fixed literal
 * values, the second is copied from R.drawable when the class initializes.
 */
package com.alviRel.haystack.widget;

import com.alviRel.haystack.R;

public final class DrawableIds {

    public static int drawable_7f08007b = 2131230843;
    public static int drawable_7f08008c = 2131230860;
    public static int drawable_7f08008d = 2131230861;
    public static int drawable_7f080187 = 2131231111;
    public static int drawable_7f08018e = 2131231118;
    public static int drawable_7f080194 = 2131231124;
    public static int drawable_7f080197 = 2131231127;
    public static int drawable_7f08019e = 2131231134;
    public static int drawable_7f0801aa = 2131231146;
    public static int drawable_7f0801b1 = 2131231153;

    /**
     * These follow the generated R class, so they track resource changes at build time, whereas
     * the literal values above stay exactly as written.
     */
    public static int companyPlaceholder = R.drawable.company_placeholder;
    public static int ic_action_button_copy = R.drawable.ic_action_button_copy;
    public static int ic_action_button_email = R.drawable.ic_action_button_email;
    public static int ic_action_button_more = R.drawable.ic_action_button_more;
    public static int ic_action_button_qr_code = R.drawable.ic_action_button_qr_code;
    public static int ic_action_button_share = R.drawable.ic_action_button_share;
    public static int ic_action_button_sms = R.drawable.ic_action_button_sms;
    public static int widget_background_medium = R.drawable.widget_background_medium;
    public static int widget_background_small = R.drawable.widget_background_small;
}
