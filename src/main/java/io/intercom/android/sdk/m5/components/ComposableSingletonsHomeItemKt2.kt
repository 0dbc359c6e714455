/*
 * A composable lambda that draws a send-message home item from resources, with a fixed subtitle
 * about reply time.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.runtime.Composable
import io.intercom.android.sdk.R

internal val sendMessageHomeItem: @Composable () -> Unit = {
    HomeItem(
        iconRes = R.drawable.intercom_send_message_icon,
        textRes = R.string.intercom_send_us_a_message,
        subtitle = "Usual reply time is a few minutes"
    )
}
