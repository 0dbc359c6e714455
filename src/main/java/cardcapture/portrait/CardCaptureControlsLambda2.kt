package cardcapture.portrait

import app.resources3.DrawableIds
import app.resources3.ResourceIdsPrimary
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object CardCaptureControlsLambda2 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: keep the previous content.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // The key matches lambda2 in CardCaptureControlsLambdas. As in the other lambdas, the
        // start and end calls both test isTraceInProgress().
        if (isTraceInProgress()) {
            traceEventStart(
                -697923599,
                changed,
                -1,
                "com.example.cards.ui.cardCapture.portrait.ComposableSingletons\$CardCaptureControlsViewKt.lambda-2.<anonymous> (CardCaptureControlsView.kt:96)",
            )
        }

        // Unlike lambda1 and lambda3, this calls the painter Icon with a drawable loaded through
        // painterResource.
        Icon(
            painterResource(DrawableIds.drawableIcon, composer, 0),
            stringResource(ResourceIdsPrimary.drawableIconDescription, composer, 0),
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
