package com.renriro.composer;

public final class R {
    public static final class layout {
        public static final int intercom_composer_empty_view_layout = 2131427464;
        public static final int intercom_composer_fragment_empty = 2131427468;
        public static final int intercom_composer_input_icon_view_layout = 2131427472;
        public static final int intercom_composer_layout = 2131427473;
        public static final int intercom_composer_view_layout = 2131427475;
    }

    public static final class id {
        public static final int composer_edit_text_layout = 2131296495;
        public static final int composer_input_icons_recycler_view = 2131296498;
        public static final int composer_lower_border = 2131296500;
        public static final int composer_upper_border = 2131296501;
        public static final int composer_view_pager = 2131296502;
        public static final int input_icon_image_view = 2131296710;
        public static final int send_button = 2131297002;
        public static final int send_button_fading_background = 2131297003;
    }

    public static final class drawable {
        public static final int intercom_composer_ic_send = 2131231085;
        public static final int intercom_composer_send_background = 2131231087;
    }

    public static final class dimen {
        public static final int intercom_composer_editable_text_input_option_padding = 2131165421;
        public static final int intercom_composer_editable_text_input_option_padding_bottom = 2131165422;
        public static final int intercom_composer_icon_bar_height = 2131165425;
        public static final int intercom_composer_icon_bar_left_spacing = 2131165426;
        public static final int intercom_composer_keyboard_landscape_height = 2131165427;
        public static final int intercom_composer_keyboard_portrait_height = 2131165428;
        public static final int intercom_composer_send_button_fading_background_width = 2131165430;
    }

    public static final class color {
        public static final int intercom_composer_blue = 2131099837;
        public static final int intercom_composer_border = 2131099838;
        public static final int intercom_composer_semi_transparent_black = 2131099844;
        public static final int intercom_composer_white = 2131099848;
    }

    public static final class bool {
        public static final int intercom_composer_keyboard_takes_full_screen_in_landscape = 2131034123;
    }
}
