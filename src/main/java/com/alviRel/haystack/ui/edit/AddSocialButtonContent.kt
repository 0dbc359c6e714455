/*
 * Renders the EditAddMore control tagged addSocialButton that calls onClick, recomposing unless
 * the composer is skipping an unchanged group.
 */
package com.alviRel.haystack.ui.edit

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

internal class AddSocialButtonContent(
    private val onClick: () -> Unit
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Masking changed with 3 keeps its low two bits; only the value 2 together with
        // composer.skipping leads to skipToGroupEnd.
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2073040424,
                    changed,
                    -1,
                    "com.alviRel.haystack.ui.edit.EditScreen.<anonymous>.<anonymous>.<anonymous> (EditScreen.kt:256)"
                )
            }
            // The tag addSocialButton is the handle UI tests use for this button; onClick is
            // passed through unchanged to EditAddMore.
            EditAddMore(
                onClick,
                Modifier.testTag("addSocialButton"),
                composer,
                48,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
