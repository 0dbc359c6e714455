/*
 * Lists view IDs for finding composer widgets inside inflated layouts.
 */
package com.renriro.composer;

public final class R$id {
    public static final int composer_edit_text_layout = 2131296495;
    public static final int composer_input_icons_recycler_view = 2131296498;
    public static final int composer_lower_border = 2131296500;
    public static final int composer_upper_border = 2131296501;
    public static final int composer_view_pager = 2131296502;
    public static final int input_icon_image_view = 2131296709;
    /**
     * The send button and its fading background are distinct views with separate IDs.
     */
    public static final int send_button = 2131297001;
    public static final int send_button_fading_background = 2131297002;
}
