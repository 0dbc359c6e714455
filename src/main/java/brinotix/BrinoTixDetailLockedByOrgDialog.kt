/*
 * Shows the haystack DetailLockedByOrgDialog with a fixed organization name string and a dismiss
 * lambda, both passed by parameter name.
 */
package brinotix

import androidx.compose.runtime.Composable
import com.alviRel.haystack.ui.edit.DetailLockedByOrgDialog

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixDetailLockedByOrgDialog {
    @Composable
    fun Content() {
        DetailLockedByOrgDialog(
            onDismissRequest = {
                // Handle dialog close
            },
            organization = "ACME Inc."
        )
    }
}
