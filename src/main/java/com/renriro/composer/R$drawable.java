/*
 * Maps the composer's two drawable resources, the send icon and its background, to integer IDs.
 */
package com.renriro.composer;

public final class R$drawable {
    public static final int intercom_composer_ic_send = 2131231085;
    public static final int intercom_composer_send_background = 2131231087;
}
