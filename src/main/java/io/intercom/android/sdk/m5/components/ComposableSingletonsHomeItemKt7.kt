/*
 * Shows the Tickets home item inside a default Material Surface.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal val ticketsHomeItemSurface: @Composable () -> Unit = {
    Surface(
        content = ticketsHomeItem
    )
}
