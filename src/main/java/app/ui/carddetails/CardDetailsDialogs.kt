/*
 * Composable confirmation dialog whose buttons only call the given callbacks. Its labels and title
 * come from shared DialogComposables content.
 */
package app.ui.carddetails

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
fun ConfirmDeleteDialog(
    onConfirm: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Dismissing by back press or outside tap calls the same callback as the dismiss button. The
    // dialog stays shown after confirm until the caller stops composing it.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onConfirm, content = DialogComposables.confirmButtonContent)
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest, content = DialogComposables.dismissButtonContent)
        },
        title = DialogComposables.iconContent,
    )
}
