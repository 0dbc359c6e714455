package cardcapture.portrait

import app.resources3.ResourceIdsPrimary
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object CardCaptureControlsLambda3 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: keep the previous content.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // The key matches lambda3 in CardCaptureControlsLambdas, and the start and end calls both
        // test isTraceInProgress().
        if (isTraceInProgress()) {
            traceEventStart(
                -719237751,
                changed,
                -1,
                "com.example.cards.ui.cardCapture.portrait.ComposableSingletons\$CardCaptureControlsViewKt.lambda-3.<anonymous> (CardCaptureControlsView.kt:167)",
            )
        }

        // This one is an outlined icon, unlike the filled icons of the other lambdas.
        Icon(
            Icons.Outlined.Info,
            stringResource(ResourceIdsPrimary.secondaryIconDescription, composer, 0),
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
