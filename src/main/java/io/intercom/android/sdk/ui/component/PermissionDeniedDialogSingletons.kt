/*
 * Holds one composable lambda that shows PermissionDeniedDialog with fixed audio-permission text
 * and button labels; both click handlers are empty, so pressing either button does nothing.
 */
package io.intercom.android.sdk.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val permissionDeniedDialogLambda1: @Composable () -> kotlin.Unit = {
    PermissionDeniedDialog(
        Modifier,
        "Permission Denied",
        "Audio permission is required to use voice input. Please enable it in the app settings.",
        "OPEN SETTINGS",
        "DISMISS",
        {},
        {}
    )
}
