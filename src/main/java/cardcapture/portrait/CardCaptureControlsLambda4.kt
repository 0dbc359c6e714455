package cardcapture.portrait

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.resources3.DrawableIds
import app.resources3.ResourceIdsPrimary
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object CardCaptureControlsLambda4 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: keep the previous content.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (isTraceInProgress()) {
            traceEventStart(
                545150822,
                changed,
                -1,
                "com.example.cards.ui.cardCapture.portrait.ComposableSingletons\$CardCaptureControlsViewKt.lambda-4.<anonymous> (CardCaptureControlsView.kt:183)",
            )
        }

        // Only this entry passes a non-null third argument, sized with Dp(24f). Its trailing
        // integers are 384 and 8, not the 0 and 12 used where that argument is null.
        Icon(
            painterResource(DrawableIds.sizedIcon, composer, 0),
            stringResource(ResourceIdsPrimary.sizedIconDescription, composer, 0),
            Modifier.size(Dp(24f)),
            0L,
            composer,
            384,
            8,
        )

        if (isTraceInProgress()) {
            traceEventEnd()
            return
        }
    }
}
