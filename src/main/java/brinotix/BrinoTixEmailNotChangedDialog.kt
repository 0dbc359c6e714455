/*
 * Shows the haystack EmailNotChangedDialog and passes it one trailing lambda, which the code marks
 * as the dialog-close handler.
 */
package brinotix

import androidx.compose.runtime.Composable
import com.alviRel.haystack.ui.edit.EmailNotChangedDialog

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixEmailNotChangedDialog {
    @Composable
    fun Content() {
        EmailNotChangedDialog {
            // Handle dialog close
        }
    }
}
