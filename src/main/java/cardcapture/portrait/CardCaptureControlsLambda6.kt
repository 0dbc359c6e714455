/*
 * Draws one icon, loaded from the outlinedButtonIcon drawable and described by
 * outlinedButtonIconDescription, as row content that CardCaptureControlsLambdas registers as
 * lambda6. It skips when the composer allows it, and it brackets its drawing in trace events while
 * tracing is on.
 */
package cardcapture.portrait

import app.resources3.DrawableIds
import app.resources3.ResourceIdsPrimary
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object CardCaptureControlsLambda6 : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: keep the previous content.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            // The key -439719261 is the same one that lambda6 is registered with in
            // CardCaptureControlsLambdas.
            traceEventStart(
                -439719261,
                changed,
                -1,
                "com.example.cards.ui.cardCapture.portrait.ComposableSingletons\$CardCaptureControlsViewKt.lambda-6.<anonymous> (CardCaptureControlsView.kt:282)",
            )
        }

        // A null modifier, a 0L tint and trailing values of 0 and 12 give the same call shape as
        // the plain painter Icon in lambda2.
        Icon(
            painterResource(DrawableIds.outlinedButtonIcon, composer, 0),
            stringResource(ResourceIdsPrimary.outlinedButtonIconDescription, composer, 0),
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
