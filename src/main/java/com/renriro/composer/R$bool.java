/*
 * Gives the composer's single boolean resource an integer ID for resource lookups.
 */
package com.renriro.composer;

public final class R$bool {
    public static final int intercom_composer_keyboard_takes_full_screen_in_landscape = 2131034123;
}
