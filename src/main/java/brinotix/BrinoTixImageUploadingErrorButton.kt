/*
 * Shows the shared confirmButtonLabel string as Text.
 * BrinoTixComposables.imageUploadingErrorButtonContent calls it and passes its own RowScope
 * receiver as the scope argument.
 */
package brinotix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIdsPrimary

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixImageUploadingErrorButton {
    @Composable
    fun Content(scope: RowScope) {
        Text(text = stringResource(ResourceIdsPrimary.confirmButtonLabel))
    }
}
