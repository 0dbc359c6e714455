package brinotix

import androidx.compose.runtime.Composable
import com.alviRel.haystack.ui.edit.ConfirmDiscardDialog

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixConfirmDiscardDialog {
    @Composable
    fun Content() {
        // The handlers are passed by name, so onDiscard and onCancel cannot be swapped by
        // reordering the arguments.
        ConfirmDiscardDialog(
            onConfirm = {
                // Handle click of 'Discard' button
            },
            onDismissRequest = {
                // Handle click of 'Cancel' button
            }
        )
    }
}
