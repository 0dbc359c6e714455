/*
 * Top app bar content that provides medium content alpha and, inside that provider, the action
 * icon button ActionIconContent builds around onNavigate. The composableLambda wrapper uses the
 * same key ActionIconContent traces under.
 */
package com.alviRel.haystack.ui.edit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class TopAppBarContent(private val onNavigate: () -> Unit) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // This check masks with 0x11 and compares with 16; e.g. changed = 16 with skipping true
        // skips, while changed = 17 or 0 composes.
        if (changed and 0x11 != 16 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    586123950,
                    changed,
                    -1,
                    "com.alviRel.haystack.ui.edit.EditScreen.<anonymous>.<anonymous> (EditScreen.kt:153)"
                )
            }
            // Only content inside the provider sees ContentAlpha.medium, so the icon button draws
            // with that alpha while siblings outside keep theirs.
            CompositionLocalProvider(
                LocalContentAlpha.provides(ContentAlpha.medium),
                composableLambda(composer, -1024356882, true, ActionIconContent(onNavigate)),
                composer,
                ProvidedValue.`$stable` or 48
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
