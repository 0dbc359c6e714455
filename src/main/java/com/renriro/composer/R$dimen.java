/*
 * Maps composer dimension resource names to integer IDs; the actual sizes are read at runtime
 * through Android resources, not stored here.
 */
package com.renriro.composer;

public final class R$dimen {
    public static final int intercom_composer_editable_text_input_option_padding = 2131165421;
    public static final int intercom_composer_editable_text_input_option_padding_bottom = 2131165422;
    public static final int intercom_composer_icon_bar_height = 2131165425;
    public static final int intercom_composer_icon_bar_left_spacing = 2131165426;
    /**
     * Landscape and portrait keyboard heights are separate resources with distinct IDs.
     */
    public static final int intercom_composer_keyboard_landscape_height = 2131165427;
    public static final int intercom_composer_keyboard_portrait_height = 2131165428;
    public static final int intercom_composer_send_button_fading_background_width = 2131165430;
}
