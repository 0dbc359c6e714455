package com.alviRel.haystack.widget;

/**
 * Plain static ints, not final, so they cannot be used as switch case labels. Callers read the
 * current field value.
 */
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

}
