/*
 * Wraps the Messages home item, with its count badge, in a Surface.
 */
package io.intercom.android.sdk.m5.components

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal val messagesHomeItemSurface: @Composable () -> Unit = {
    Surface(
        content = messagesHomeItem
    )
}
