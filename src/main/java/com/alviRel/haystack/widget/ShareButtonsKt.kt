package com.alviRel.haystack.widget

import androidx.glance.ImageProvider

/**
 * Each builder pairs an icon, a label resolved through StringHelper and the model's matching
 * action, so a new button needs all three.
 */
fun CardShareAppWidgetModel.copyButton(): ActionButtonConfig {
    return ActionButtonConfig(
        ImageProvider(DrawableIds.ic_action_button_copy),
        StringHelper.resource(StringIds.action_copy),
        copyAction
    )
}

fun CardShareAppWidgetModel.emailButton(): ActionButtonConfig {
    return ActionButtonConfig(
        ImageProvider(DrawableIds.ic_action_button_email),
        StringHelper.resource(StringIds.action_email),
        emailAction
    )
}

fun CardShareAppWidgetModel.moreButton(): ActionButtonConfig {
    return ActionButtonConfig(
        ImageProvider(DrawableIds.ic_action_button_more),
        StringHelper.resource(StringIds.action_more),
        moreAction
    )
}

/**
 * The QR button takes qrCodeAction; each of the others takes the action named after its button.
 */
fun CardShareAppWidgetModel.qrButton(): ActionButtonConfig {
    return ActionButtonConfig(
        ImageProvider(DrawableIds.ic_action_button_qr_code),
        StringHelper.resource(StringIds.action_qr_code),
        qrCodeAction
    )
}

fun CardShareAppWidgetModel.shareButton(): ActionButtonConfig {
    return ActionButtonConfig(
        ImageProvider(DrawableIds.ic_action_button_share),
        StringHelper.resource(StringIds.action_share),
        shareAction
    )
}

fun CardShareAppWidgetModel.smsButton(): ActionButtonConfig {
    return ActionButtonConfig(
        ImageProvider(DrawableIds.ic_action_button_sms),
        StringHelper.resource(StringIds.action_sms),
        smsAction
    )
}
