package brinotix

import androidx.compose.runtime.Composable
import com.alviRel.haystack.ui.edit.ImageOptionsDialog

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixImageOptionsDialog {
    @Composable
    fun Content() {
        // All three handlers are named arguments, so onRemove, onChoose and onDismissRequest cannot be
        // mixed up by their position.
        ImageOptionsDialog(
            onRemove = {
                // Handle click of 'Delete' button
            },
            onChoose = {
                // Handle click of 'Change' button
            },
            onDismissRequest = {
                // Handle click of 'Close' button
            }
        )
    }
}
