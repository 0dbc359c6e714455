package cardcapture.portrait

import app.resources3.ResourceIdsPrimary
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object CardCaptureControlsLambda5 : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: keep the previous content.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(
                -513204513,
                changed,
                -1,
                "com.example.cards.ui.cardCapture.portrait.ComposableSingletons\$CardCaptureControlsViewKt.lambda-5.<anonymous> (CardCaptureControlsView.kt:255)",
            )
        }

        // This is the only entry that passes a color, Color.Unspecified, instead of 0L. Its trailing
        // integers change to 3072 and 4 with it.
        Icon(
            Icons.Default.PhotoCamera,
            stringResource(ResourceIdsPrimary.buttonIconDescription, composer, 0),
            null,
            Color.Unspecified,
            composer,
            3072,
            4,
        )

        if (isTraceInProgress()) {
            traceEventEnd()
            return
        }
    }
}
