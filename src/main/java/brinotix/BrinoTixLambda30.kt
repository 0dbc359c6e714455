package brinotix

import androidx.compose.runtime.Composable
import com.alviRel.haystack.ui.edit.ConfirmDiscardDialog

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixLambda30 {
    @Composable
    fun Content() {
        // The handlers are passed by name, so onDiscard and onCancel cannot be swapped by
        // reordering the arguments.
        ConfirmDiscardDialog(
            onDiscard = {
                // Handle click of 'Discard' button
            },
            onCancel = {
                // Handle click of 'Cancel' button
            }
        )
    }
}
