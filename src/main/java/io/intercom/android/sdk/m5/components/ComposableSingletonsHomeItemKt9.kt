/*
 * Wraps secondTicketsHomeItem in a Surface, matching ticketsHomeItemSurface for the duplicate
 * item.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal val secondTicketsHomeItemSurface: @Composable () -> Unit = {
    Surface(
        content = secondTicketsHomeItem
    )
}
