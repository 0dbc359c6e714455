package brinotix

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources3.ResourceIdsPrimary

@Suppress("unused", "LocalVariableName", "ClassName")
internal object BrinoTixCouldNotSaveButton {
    /**
     * The RowScope comes from the receiver lambda in BrinoTixComposables, not from a Row here.
     */
    @Composable
    fun Content(scope: RowScope) {
        Text(text = stringResource(ResourceIdsPrimary.confirmButtonLabel))
    }
}
