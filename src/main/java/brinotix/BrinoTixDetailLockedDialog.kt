/*
 * Shows the haystack DetailLockedDialog and passes it one trailing lambda, which the code marks as
 * the dialog-close handler.
 */
package brinotix

import androidx.compose.runtime.Composable
import com.alviRel.haystack.ui.edit.DetailLockedDialog

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixDetailLockedDialog {
    @Composable
    fun Content() {
        DetailLockedDialog {
            // Handle dialog close
        }
    }
}
