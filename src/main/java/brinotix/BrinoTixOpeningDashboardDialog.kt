/*
 * Shows the haystack OpeningDashboardDialog and passes it one trailing lambda, which the code
 * marks as the dialog-close handler when closed.
 */
package brinotix

import androidx.compose.runtime.Composable
import com.alviRel.haystack.ui.edit.OpeningDashboardDialog

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixOpeningDashboardDialog {
    @Composable
    fun Content() {
        OpeningDashboardDialog {
            // Handle dialog close
        }
    }
}
