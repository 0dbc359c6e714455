package app.resources3;

import com.alviRel.haystack.R;

/**
 * Resource ids for dialog, error, hint and label strings. The fields are static and non-final, so
 * an assignment anywhere changes what every reader sees.
 */
public final class StringIds {
    public static int dialogTitleId = 2131951809;
    public static int dialogMessageId = 2131951810;
    public static int buttonOkId = 2131951811;
    public static int buttonCancelId = 2131951812;
    public static int errorGenericId = 2131951813;
    public static int errorNetworkId = 2131951814;
    public static int errorAuthId = 2131951815;
    public static int errorTimeoutId = 2131951816;
    public static int hintEmailId = 2131951818;
    public static int hintPasswordId = 2131951819;
    public static int labelNameId = 2131951820;
    public static int labelPhoneId = 2131951821;
    public static int labelAddressId = 2131951822;
    public static int labelEmailId = 2131951823;
    public static int labelNotesId = 2131951824;

    public static int button_row_highlighted_label = R.string.button_row_highlighted_label;
    public static int button_row_label = R.string.button_row_label;
}
