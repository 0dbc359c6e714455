/*
 * Shows an alert dialog that explains a denied permission beside a camera icon. The confirm button
 * hands control to the caller through onDismiss and then opens this app's system details page. The
 * other button only calls onDismiss. Tapping outside does not close the dialog, so it closes only
 * through onDismiss, which the caller must use to stop showing it.
 */
package io.intercom.android.sdk.m5.conversation.ui.components

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import io.intercom.android.sdk.R
import io.intercom.android.sdk.ui.IntercomPreviews
import io.intercom.android.sdk.ui.theme.IntercomTheme

@Composable
fun PermissionDeniedDialog(message: String, onDismiss: () -> Unit = {}) {
    // The context is read during composition and kept by the click lambda, which uses it later to
    // get the package name and start the settings activity.
    val context = LocalContext.current
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton({
                // Called first so the caller can hide the dialog before the user leaves for
                // settings.
                onDismiss()
                // Open this app's system settings page so the user can grant the permission
                val uri = Uri.fromParts("package", context.packageName, null)
                context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
            }) { Text(stringResource(R.string.intercom_settings)) }
        },
        dismissButton = {
            TextButton({
                onDismiss()
            }) { Text(stringResource(R.string.intercom_not_now)) }
        },
        icon = { Icon(painterResource(R.drawable.intercom_ic_camera), contentDescription = "") },
        text = {
            Text(message, color = IntercomTheme.colors.primaryText, style = IntercomTheme.typography.type04)
        },
        containerColor = IntercomTheme.colors.background,
        properties = DialogProperties(dismissOnClickOutside = false)
    )
}

/**
 * The preview uses the real denied-message string and the default no-op onDismiss.
 */
@IntercomPreviews
@Composable
fun PermissionDialogPreview() {
    IntercomTheme {
        PermissionDeniedDialog(message = stringResource(R.string.intercom_attach_photo_permission_denied_message))
    }
}
