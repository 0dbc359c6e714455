package cardcapture.portrait

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each key passed to composableLambdaInstance is the same key its singleton passes to
 * traceEventStart. Change both together.
 */
internal object CardCaptureControlsLambdas {

    val lambda1 = composableLambdaInstance(1985907450, false, CardCaptureControlsLambda1) as Function2<Composer, Int, Unit>

    val lambda2 = composableLambdaInstance(-697923599, false, CardCaptureControlsLambda2) as Function2<Composer, Int, Unit>

    val lambda3 = composableLambdaInstance(-719237751, false, CardCaptureControlsLambda3) as Function2<Composer, Int, Unit>

    val lambda4 = composableLambdaInstance(545150822, false, CardCaptureControlsLambda4) as Function2<Composer, Int, Unit>

    /**
     * These two entries take a RowScope scope as their first argument.
     */
    val lambda5 = composableLambdaInstance(-513204513, false, CardCaptureControlsLambda5) as Function3<RowScope, Composer, Int, Unit>

    val lambda6 = composableLambdaInstance(-439719261, false, CardCaptureControlsLambda6) as Function3<RowScope, Composer, Int, Unit>
}
