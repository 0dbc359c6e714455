package com.alviRel.haystack.ui.edit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import z0.D0_2
import z0.w_2

/**
 * Top bar row content. It wraps ActionIconContent, and onNavigate becomes that icon's click.
 */
internal class TopAppBarContent(private val onNavigate: () -> Unit) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // The skip test uses a different mask than the two-argument lambdas because this one also
        // takes the row scope.
        if (changed and 0x11 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    586123950,
                    changed,
                    -1,
                    "com.alviRel.haystack.ui.edit.EditScreen.<anonymous>.<anonymous> (EditScreen.kt:153)"
                )
            }
            w_2.a(
                q0.B_2.a().c(q0.A_2.a.c(composer, q0.A_2.b)),
                composableLambda(composer, -1024356882, true, ActionIconContent(onNavigate)),
                composer,
                D0_2.d or 48
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
