/*
 * Shows the haystack CannotEditDialog and passes it a single trailing lambda, which the code marks
 * as the close handler.
 */
package brinotix

import androidx.compose.runtime.Composable
import com.alviRel.haystack.ui.edit.CannotEditDialog

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixCannotEditDialog {
    @Composable
    fun Content() {
        CannotEditDialog {
            // Close handler
        }
    }
}
