/*
 * Draws the navigation IconButton, using the navigation icon content from EditScreenSingletons and
 * calling onClick on press. The skip case is tested first with an early return, so the rest of
 * invoke handles only composing.
 */
package com.alviRel.haystack.ui.edit

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.material.IconButton

internal class NavIconContent(private val onClick: () -> Unit) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // E.g. changed = 2 with skipping true returns here; changed = 1 or a non-skipping composer
        // falls through.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                534112325,
                changed,
                -1,
                "com.alviRel.haystack.ui.edit.EditScreen.<anonymous>.<anonymous> (EditScreen.kt:148)"
            )
        }
        IconButton(
            onClick,
            null,
            false,
            null,
            EditScreenSingletons.INSTANCE.getNavigationIconContent(),
            composer,
            24576,
            14
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
