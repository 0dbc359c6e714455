/*
 * Places the send-message home item inside a default Material Surface for display.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal val sendMessageHomeItemSurface: @Composable () -> Unit = {
    Surface(
        content = sendMessageHomeItem
    )
}
