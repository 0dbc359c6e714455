/*
 * Resolves the openingDashboardText string resource and shows it as Text, exposed through
 * BrinoTixComposables.openingDashboardTextContent.
 */
package brinotix

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIdsPrimary

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixOpeningDashboardText {
    @Composable
    fun Content() {
        Text(text = stringResource(ResourceIdsPrimary.openingDashboardText))
    }
}
