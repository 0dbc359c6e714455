/*
 * Resolves the imageUploadingErrorText string resource and shows it as Text, exposed through
 * BrinoTixComposables.imageUploadingErrorTextContent for callers.
 */
package brinotix

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIdsPrimary

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixImageUploadingErrorText {
    @Composable
    fun Content() {
        Text(text = stringResource(ResourceIdsPrimary.imageUploadingErrorText))
    }
}
