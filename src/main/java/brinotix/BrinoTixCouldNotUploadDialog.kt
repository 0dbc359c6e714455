/*
 * Shows the haystack CouldNotUploadDialog and passes it one trailing lambda, which the code marks
 * as the dialog-close handler.
 */
package brinotix

import androidx.compose.runtime.Composable
import com.alviRel.haystack.ui.edit.CouldNotUploadDialog

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixCouldNotUploadDialog {
    @Composable
    fun Content() {
        CouldNotUploadDialog {
            // Handle dialog close
        }
    }
}
