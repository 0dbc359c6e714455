/*
 * Draws a Messages home item with the messages icon and a badge that shows an indicator with a
 * count of 3.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R
import io.intercom.android.sdk.m5.home.states.HomeItemBadge

internal val messagesHomeItem: @Composable () -> Unit = {
    HomeItem(
        iconRes = R.drawable.intercom_messages_icon,
        text = "Messages",
        badge = HomeItemBadge.IndicatorWithCount(3)
    )
}
