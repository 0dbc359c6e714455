/*
 * Shows the haystack ImageUploadingErrorDialog and passes it one trailing lambda, which the code
 * marks as the dialog-close handler.
 */
package brinotix

import androidx.compose.runtime.Composable
import com.alviRel.haystack.ui.edit.ImageUploadingErrorDialog

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixImageUploadingErrorDialog {
    @Composable
    fun Content() {
        ImageUploadingErrorDialog {
            // Handle dialog close
        }
    }
}
