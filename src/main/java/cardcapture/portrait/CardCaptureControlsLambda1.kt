package cardcapture.portrait

import app.resources3.ResourceIdsPrimary
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object CardCaptureControlsLambda1 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: keep the previous content.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // This start call and the traceEventEnd call below both test isTraceInProgress(), so every
        // start gets exactly one end. The key matches lambda1 in CardCaptureControlsLambdas.
        if (isTraceInProgress()) {
            traceEventStart(
                1985907450,
                changed,
                -1,
                "com.example.cards.ui.cardCapture.portrait.ComposableSingletons\$CardCaptureControlsViewKt.lambda-1.<anonymous> (CardCaptureControlsView.kt:85)",
            )
        }

        Icon(
            Icons.Default.Close,
            stringResource(ResourceIdsPrimary.defaultIconDescription, composer, 0),
            null,
            0L,
            composer,
            0,
            12,
        )

        if (isTraceInProgress()) {
            traceEventEnd()
            return
        }
    }
}
