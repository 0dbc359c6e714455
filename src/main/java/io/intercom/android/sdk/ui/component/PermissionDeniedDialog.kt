/*
 * Shows a Material alert dialog whose confirm button runs a caller-supplied action, while its
 * dismiss button, tapping outside or pressing back all run the dismiss callback.
 */
package io.intercom.android.sdk.ui.component

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import io.intercom.android.sdk.ui.theme.IntercomTheme

/**
 * Design-time preview only; the empty lambdas make both buttons do nothing.
 */
@Preview
@Composable
private fun PermissionDeniedDialogPreview() {
    IntercomTheme {
        PermissionDeniedDialog(
            title = "Permission Denied",
            message = "Camera permission is required to take photos.",
            actionText = "Settings",
            dismissText = "Cancel",
            onDismiss = {},
            onAction = {}
        )
    }
}

/**
 * The dialog holds no visibility state, so the caller must stop composing it from onDismiss or
 * onAction to close it.
 */
@Composable
fun PermissionDeniedDialog(
    modifier: Modifier = Modifier,
    title: String? = null,
    message: String,
    actionText: String,
    dismissText: String,
    onDismiss: () -> Unit,
    onAction: () -> Unit,
) {
    // A null title passes null for the title slot, so no title row is drawn.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onAction) {
                Text(actionText)
            }
        },
        modifier = modifier,
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(dismissText)
            }
        },
        title = title?.let { { Text(title, style = IntercomTheme.typography.type03) } },
        text = { Text(message, style = IntercomTheme.typography.type04) }
    )
}
