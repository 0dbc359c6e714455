/*
 * Maps composer layout resource names to integer IDs passed to layout inflation.
 */
package com.renriro.composer;

public final class R$layout {
    /**
     * The empty-view and empty-fragment layouts have separate IDs.
     */
    public static final int intercom_composer_empty_view_layout = 2131427463;
    public static final int intercom_composer_fragment_empty = 2131427467;
    public static final int intercom_composer_input_icon_view_layout = 2131427471;
    public static final int intercom_composer_layout = 2131427472;
    public static final int intercom_composer_view_layout = 2131427474;
}
