/*
 * Builds one action-button configuration for each sharing channel from a CardShareAppWidgetModel.
 * Each function pairs an icon from DrawableIds and a label from StringIds with the matching action
 * taken from the model. Adding a channel therefore needs both a model action and a builder here.
 */
package com.alviRel.haystack.widget

import androidx.glance.ImageProvider

/**
 * Arguments follow the order icon, label, action, and every builder below uses the same order.
 */
fun copyButton(model: CardShareAppWidgetModel): ActionButtonConfig {
    return ActionButtonConfig(
        ImageProvider(DrawableIds.ic_action_button_copy),
        resource(StringIds.action_copy),
        model.getCopyAction()
    )
}

fun emailButton(model: CardShareAppWidgetModel): ActionButtonConfig {
    return ActionButtonConfig(
        ImageProvider(DrawableIds.ic_action_button_email),
        resource(StringIds.action_email),
        model.getEmailAction()
    )
}

fun moreButton(model: CardShareAppWidgetModel): ActionButtonConfig {
    return ActionButtonConfig(
        ImageProvider(DrawableIds.ic_action_button_more),
        resource(StringIds.action_more),
        model.getMoreAction()
    )
}

fun qrButton(model: CardShareAppWidgetModel): ActionButtonConfig {
    return ActionButtonConfig(
        ImageProvider(DrawableIds.ic_action_button_qr_code),
        resource(StringIds.action_qr_code),
        model.getQrCodeAction()
    )
}

fun shareButton(model: CardShareAppWidgetModel): ActionButtonConfig {
    return ActionButtonConfig(
        ImageProvider(DrawableIds.ic_action_button_share),
        resource(StringIds.action_share),
        model.getShareAction()
    )
}

fun smsButton(model: CardShareAppWidgetModel): ActionButtonConfig {
    return ActionButtonConfig(
        ImageProvider(DrawableIds.ic_action_button_sms),
        resource(StringIds.action_sms),
        model.getSmsAction()
    )
}
