/*
 * Draws an IconButton that calls onClick when pressed and shows the action icon content held by
 * EditScreenSingletons. TopAppBarContent wraps one of these, built around its onNavigate callback,
 * in composableLambda.
 */
package com.alviRel.haystack.ui.edit

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.material.IconButton

internal class ActionIconContent(private val onClick: () -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The button is skipped only when the low two bits of changed equal 2 and the composer is
        // skipping; e.g. changed = 2 with skipping true reaches skipToGroupEnd, while changed = 1
        // redraws.
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1024356882,
                    changed,
                    -1,
                    "com.alviRel.haystack.ui.edit.EditScreen.<anonymous>.<anonymous>.<anonymous> (EditScreen.kt:154)"
                )
            }
            IconButton(
                onClick,
                null,
                false,
                null,
                EditScreenSingletons.INSTANCE.getActionIconContent(),
                composer,
                24576,
                14
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
