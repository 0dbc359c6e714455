/*
 * Exposes colour resource ids as public static fields copied from R when the class loads; the
 * fields are not final, so a reassignment anywhere changes the id every later caller reads.
 */
package app.resources3;

import com.alviRel.haystack.R;

/**
 * Colour ids under the names callers use.
 */
public final class AppResources {
    /**
     * Each field name matches its R.color name exactly, so renaming a colour resource means
     * renaming the field too.
     */
    public static int SWIPE_COLORS = R.color.SWIPE_COLORS;
    public static int adminBackground = R.color.adminBackground;
    public static int brandOnSecondary = R.color.brandOnSecondary;
    public static int brandPrimary = R.color.brandPrimary;
    public static int brandSecondary = R.color.brandSecondary;
    public static int cardOutlineColor = R.color.cardOutlineColor;
    public static int card_action_view_color = R.color.card_action_view_color;
    public static int defaultBackground = R.color.defaultBackground;
    public static int delete_button_text = R.color.delete_button_text;
    public static int link_color = R.color.link_color;
    public static int svgColor = R.color.svgColor;
}
