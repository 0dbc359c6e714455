package brinotix

import androidx.compose.runtime.Composable
import com.alviRel.haystack.ui.edit.ImageOptionsDialog

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixLambda41 {
    @Composable
    fun Content() {
        // All three handlers are named arguments, so onDelete, onChange and onClose cannot be
        // mixed up by their position.
        ImageOptionsDialog(
            onDelete = {
                // Handle click of 'Delete' button
            },
            onChange = {
                // Handle click of 'Change' button
            },
            onClose = {
                // Handle click of 'Close' button
            }
        )
    }
}
