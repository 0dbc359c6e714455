/*
 * Maps drawable names to int ids. Seven fields hold literal values in the 0x7f08 range, and the
 * rest copy ids from the generated R class. All fields are public, static and non-final, so any
 * class can reassign one, and every later reader then sees the new value, since none is read from
 * R again.
 */
package app.resources3;

import com.alviRel.haystack.R;

/**
 * Values skip numbers (itemIdC 0x7f080141, itemIdD 0x7f080144), so one cannot be derived from
 * another by offset.
 */
public final class DrawableIds {
    /**
     * The seven literal ids climb with the letter order, from 0x7f08013f for itemIdA to 0x7f08014b
     * for itemIdG. They are fixed numbers, so a change to R leaves them as they are, and each
     * should be compared by equality.
     */
    public static int itemIdA = 0x7f08013f;

    public static int itemIdB = 0x7f080140;

    public static int itemIdC = 0x7f080141;

    public static int itemIdD = 0x7f080144;

    public static int itemIdE = 0x7f080145;

    public static int itemIdF = 0x7f080147;

    public static int itemIdG = 0x7f08014b;

    /**
     * From here each value is copied from R when the class is initialised. The first four names
     * are the resource names in upper case, such as PHOTO_BACKGROUND for photo_background.
     */
    public static int PHOTO_BACKGROUND = R.drawable.photo_background;
    public static int PLACEHOLDER_PHOTO = R.drawable.placeholder_photo;
    public static int SELECTOR = R.drawable.selector;
    public static int SELECT_ALL_ICON = R.drawable.select_all_icon;
    public static int avatar_placeholder = R.drawable.avatar_placeholder;
    public static int button_row_background = R.drawable.button_row_background;
    public static int button_row_background_highlighted = R.drawable.button_row_background_highlighted;
    /**
     * companyIconPlaceholder points at company_icon_placeholder, a different resource from the two
     * placeholder fields below.
     */
    public static int companyIconPlaceholder = R.drawable.company_icon_placeholder;
    /**
     * companyPlaceholder and company_placeholder start with the same id, but each is its own
     * field, so reassigning one leaves the other unchanged.
     */
    public static int companyPlaceholder = R.drawable.company_placeholder;
    public static int company_placeholder = R.drawable.company_placeholder;
    public static int drawableIcon = R.drawable.drawable_icon;
    /**
     * There is one drawable per flag. portuguese and portuguese_brazil are separate resources, and
     * so are the two Chinese entries.
     */
    public static int flag_chinese_simplified = R.drawable.flag_chinese_simplified;
    public static int flag_chinese_traditional = R.drawable.flag_chinese_traditional;
    public static int flag_czech = R.drawable.flag_czech;
    public static int flag_danish = R.drawable.flag_danish;
    public static int flag_dutch = R.drawable.flag_dutch;
    public static int flag_english = R.drawable.flag_english;
    public static int flag_estonian = R.drawable.flag_estonian;
    public static int flag_finnish = R.drawable.flag_finnish;
    public static int flag_french = R.drawable.flag_french;
    public static int flag_german = R.drawable.flag_german;
    public static int flag_greek = R.drawable.flag_greek;
    public static int flag_hungarian = R.drawable.flag_hungarian;
    public static int flag_indonesian = R.drawable.flag_indonesian;
    public static int flag_italian = R.drawable.flag_italian;
    public static int flag_japanese = R.drawable.flag_japanese;
    public static int flag_korean = R.drawable.flag_korean;
    public static int flag_norwegian = R.drawable.flag_norwegian;
    public static int flag_polish = R.drawable.flag_polish;
    public static int flag_portuguese = R.drawable.flag_portuguese;
    public static int flag_portuguese_brazil = R.drawable.flag_portuguese_brazil;
    public static int flag_russian = R.drawable.flag_russian;
    public static int flag_spanish = R.drawable.flag_spanish;
    public static int flag_swedish = R.drawable.flag_swedish;
    public static int flag_turkish = R.drawable.flag_turkish;
    public static int flag_ukrainian = R.drawable.flag_ukrainian;
    public static int ic_close = R.drawable.ic_close;
    public static int ic_facebook = R.drawable.ic_facebook;
    public static int ic_flash_off = R.drawable.ic_flash_off;
    public static int ic_flash_on = R.drawable.ic_flash_on;
    public static int ic_frame_capture = R.drawable.ic_frame_capture;
    public static int ic_frame_preview = R.drawable.ic_frame_preview;
    public static int ic_gallery = R.drawable.ic_gallery;
    public static int ic_google = R.drawable.ic_google;
    public static int ic_privacy_help = R.drawable.ic_privacy_help;
    public static int ic_retake = R.drawable.ic_retake;
    public static int ic_save = R.drawable.ic_save;
    public static int ic_shutter = R.drawable.ic_shutter;
    public static int ic_switch_side = R.drawable.ic_switch_side;
    public static int integration_placeholder = R.drawable.integration_placeholder;
    /**
     * The camelCase names here map to snake_case resource names, for example navigationIcon to
     * navigation_icon.
     */
    public static int navigationIcon = R.drawable.navigation_icon;
    public static int noCompanyIcon = R.drawable.no_company_icon;
    public static int outlinedButtonIcon = R.drawable.outlined_button_icon;
    public static int placeholderAvatar = R.drawable.placeholder_avatar;
    public static int sizedIcon = R.drawable.sized_icon;
    public static int transparentCardBackground = R.drawable.transparent_card_background;
}
