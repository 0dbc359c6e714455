/*
 * Shows the haystack InvalidDetailDialog and passes it one trailing lambda, which the code marks
 * as the dialog-close handler.
 */
package brinotix

import androidx.compose.runtime.Composable
import com.alviRel.haystack.ui.edit.InvalidDetailDialog

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixInvalidDetailDialog {
    @Composable
    fun Content() {
        InvalidDetailDialog {
            // Handle dialog close
        }
    }
}
