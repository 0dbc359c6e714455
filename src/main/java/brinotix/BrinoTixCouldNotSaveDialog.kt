/*
 * Shows the haystack CouldNotSaveDialog and passes it one trailing lambda, which the code marks as
 * the dialog-close handler.
 */
package brinotix

import androidx.compose.runtime.Composable
import com.alviRel.haystack.ui.edit.CouldNotSaveDialog

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixCouldNotSaveDialog {
    @Composable
    fun Content() {
        CouldNotSaveDialog {
            // Handle dialog close
        }
    }
}
