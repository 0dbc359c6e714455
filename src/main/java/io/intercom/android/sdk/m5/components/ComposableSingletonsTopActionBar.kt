/*
 * Holds composable lambdas for a top action bar, each built once as a property of one object and
 * reused on every composition. lambda_9 draws TopActionBar_qaS153M and passes it lambda_8, which
 * builds an IconButton whose content is lambda_7, an icon. Each body opens a trace event only
 * while tracing is in progress and closes it on the same condition, so starts and ends stay
 * paired.
 */
package io.intercom.android.sdk.m5.components

import H0.ComposableLambdaKt
import f0.RowScope
import io.intercom.android.sdk.ui.theme.IntercomTheme
import q0.IconButtonKt
import q0.IconKt
import r0.ShareAppWidget
import t0.ActionIcon
import z0.Composer
import z0.ComposerKt

/**
 * Its properties are set when the object first loads, and each holds a single lambda instance.
 */
object `ComposableSingletons$TopActionBarKt` {

    /**
     * lambda_1 to lambda_6 each wrap the INSTANCE of a separate class under a fixed key, with the
     * false flag, cast to the (Composer, Int) shape that callers invoke.
     */
    internal val lambda_1: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(-1862715359,
            false, `ComposableSingletons$TopActionBarKt$1`.INSTANCE) as (Composer, Int) -> Unit

    internal val lambda_2: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(1602443263,
            false, `ComposableSingletons$TopActionBarKt$2`.INSTANCE) as (Composer, Int) -> Unit

    internal val lambda_3: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(-266401790,
            false, `ComposableSingletons$TopActionBarKt$3`.INSTANCE) as (Composer, Int) -> Unit

    internal val lambda_4: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(646731538,
            false, `ComposableSingletons$TopActionBarKt$4`.INSTANCE) as (Composer, Int) -> Unit

    internal val lambda_5: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(-1856141887,
            false, `ComposableSingletons$TopActionBarKt$5`.INSTANCE) as (Composer, Int) -> Unit

    internal val lambda_6: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(-2124385696,
            false, `ComposableSingletons$TopActionBarKt$6`.INSTANCE) as (Composer, Int) -> Unit

    // Action icon tinted with the header colour
    internal val lambda_7: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(-448361815,
            false, { it: Composer, i: Int ->
        if ((i and 0xb) != 2 || !it.getSkipping()) {
            // The key passed here matches the one given to composableLambdaInstance above.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-448361815, i, -1,
                        "io.intercom.android.sdk.m5.components.ComposableSingletons\$TopActionBarKt.lambda-7.<anonymous> (TopActionBar.kt:280)")
            }
            // Passes null as the second argument. The colour is read from IntercomTheme through
            // the current composer, so a theme change shows up on the next recomposition.
            IconKt.Icon(ActionIcon.get(ShareAppWidget.INSTANCE.getDefault()), null, null,
                    IntercomTheme.getColors(it, IntercomTheme.`$stable`).getOnHeader_0d7_KjU(),
                    it, 48, 4)
            // Closes the trace event opened above, under the same condition.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // The skip path: when the flag test and getSkipping both allow it, nothing is drawn
            // and the composer jumps past this group.
            it.skipToGroupEnd()
        }
    }) as (Composer, Int) -> Unit

    // Icon button with a no-op click handler wrapping lambda_7
    internal val lambda_8: (RowScope, Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(-141074931,
            false, { _: RowScope, it: Composer, i: Int ->
        if ((i and 0x51) != 16 || !it.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-141074931, i, -1,
                        "io.intercom.android.sdk.m5.components.ComposableSingletons\$TopActionBarKt.lambda-8.<anonymous> (TopActionBar.kt:279)")
            }
            // The click handler returns Unit and does nothing, so a tap has no effect. lambda_7 is
            // read when this runs, not when the object loads.
            IconButtonKt.IconButton({ Unit }, null, false, null,
                    `ComposableSingletons$TopActionBarKt`.lambda_7, it,
                    24582, 14)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // The skip path, as in lambda_7.
            it.skipToGroupEnd()
        }
    }) as (RowScope, Composer, Int) -> Unit

    // Top action bar with a sample title and lambda_8 as its actions
    internal val lambda_9: (Composer, Int) -> Unit = ComposableLambdaKt.composableLambdaInstance(1748428390,
            false, { it: Composer, i: Int ->
        if ((i and 0xb) != 2 || !it.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1748428390, i, -1,
                        "io.intercom.android.sdk.m5.components.ComposableSingletons\$TopActionBarKt.lambda-9.<anonymous> (TopActionBar.kt:278)")
            }
            // Nearly every parameter is null, false or 0L. lambda_8 goes in the slot just before
            // the composer, so the bar's only custom content is the icon button.
            TopActionBar_qaS153M(null, "Alex", null, null,
                    null,
                    null,
                    null, false, 0L, 0L, 0L, null, false,
                    `ComposableSingletons$TopActionBarKt`.lambda_8, it, 48, 3072, 8189)
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        } else {
            // The skip path: this leaves the bar and its nested lambdas uncomposed for this pass.
            it.skipToGroupEnd()
        }
    }) as (Composer, Int) -> Unit
}
