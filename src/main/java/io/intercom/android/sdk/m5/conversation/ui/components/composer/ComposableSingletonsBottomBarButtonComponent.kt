/*
 * Holds composable lambdas that render BottomBarButtonComponent for three button sets: all three
 * buttons, GIF only and media only. Each content lambda (1, 3, 5) draws one
 * BottomBarButtonComponent, and each wrapper lambda (2, 4, 6) passes its partner to a material3
 * Surface as that Surface's content. Every lambda follows the same flow: skip when nothing
 * changed, otherwise open a trace section if tracing is active, emit the UI, then close the
 * section. Each lambda is created once, when the object initializes, and is then reused from its
 * field.
 */
package io.intercom.android.sdk.m5.conversation.ui.components.composer

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import io.intercom.android.sdk.m5.conversation.states.BottomBarUiState

// Preview content for BottomBarButtonComponent: each button set, alone and wrapped in a Surface.
object `ComposableSingletons$BottomBarButtonComponentKt` {
    /**
     * Content for lambda-2, which shows the full three-button set.
     */
    internal val `lambda-1` : Function2<Composer, Int, Unit> = composableLambdaInstance(
        682629698, false
    ) { composer: Composer, key1: Int ->
        if ((key1 and 0xb) != 2 || !composer.skipping) {
            // Start and end are both gated on isTraceInProgress, so each started section gets its
            // matching end, and nothing is traced when tracing is off. The string names this
            // lambda in the trace.
            if (isTraceInProgress()) {
                traceEventStart(
                    682629698, key1, -1,
                    "io.intercom.android.sdk.m5.conversation.ui.components.composer.ComposableSingletons\$BottomBarButtonComponentKt.lambda-1.<anonymous> (BottomBarButtonComponent.kt:86)"
                )
            }
            // Buttons are passed in the order GifInsert, MediaInsert, VoiceTypingInsert, and the
            // two following arguments are left null.
            BottomBarButtonComponent(
                listOf(
                    BottomBarUiState.BottomBarButton.GifInsert,
                    BottomBarUiState.BottomBarButton.MediaInsert,
                    BottomBarUiState.BottomBarButton.VoiceTypingInsert
                ), null, null, composer, 6, 6
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached only when key1's flag bits report no change and the composer is skipping.
            // skipToGroupEnd keeps the output already emitted for this group instead of emitting
            // it again.
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Wraps lambda-1, so the three-button row is drawn on a Surface.
     */
    internal val `lambda-2` : Function2<Composer, Int, Unit> = composableLambdaInstance(
        -2126235331, false
    ) { composer: Composer, key1: Int ->
        if ((key1 and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2126235331, key1, -1,
                    "io.intercom.android.sdk.m5.conversation.ui.components.composer.ComposableSingletons\$BottomBarButtonComponentKt.lambda-2.<anonymous> (BottomBarButtonComponent.kt:85)"
                )
            }
            // Every argument before the content is null or zero, and lambda-1 is the content the
            // Surface draws.
            Surface(
                null, null, 0L, 0L, 0f, 0f, null, `lambda-1`, composer,
                12582912, 127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Same flow as lambda-1, but the list holds only GifInsert, giving the single-button case.
     */
    internal val `lambda-3` : Function2<Composer, Int, Unit> = composableLambdaInstance(
        2111256782, false
    ) { composer: Composer, key1: Int ->
        if ((key1 and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2111256782, key1, -1,
                    "io.intercom.android.sdk.m5.conversation.ui.components.composer.ComposableSingletons\$BottomBarButtonComponentKt.lambda-3.<anonymous> (BottomBarButtonComponent.kt:102)"
                )
            }
            BottomBarButtonComponent(
                listOf(
                    BottomBarUiState.BottomBarButton.GifInsert
                ), null, null, composer, 6, 6
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Wraps lambda-3 in a Surface, in the same way lambda-2 wraps lambda-1.
     */
    internal val `lambda-4` : Function2<Composer, Int, Unit> = composableLambdaInstance(
        1405901171, false
    ) { composer: Composer, key1: Int ->
        if ((key1 and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1405901171, key1, -1,
                    "io.intercom.android.sdk.m5.conversation.ui.components.composer.ComposableSingletons\$BottomBarButtonComponentKt.lambda-4.<anonymous> (BottomBarButtonComponent.kt:101)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null, `lambda-3`, composer,
                12582912, 127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Wraps lambda-5 even though it is declared before it. This works because the lambda-5 field
     * is read only when this body runs, which happens after the object has finished initializing.
     */
    internal val `lambda-6` : Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1659137837, false
    ) { composer: Composer, key1: Int ->
        if ((key1 and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1659137837, key1, -1,
                    "io.intercom.android.sdk.m5.conversation.ui.components.composer.ComposableSingletons\$BottomBarButtonComponentKt.lambda-6.<anonymous> (BottomBarButtonComponent.kt:115)"
                )
            }
            Surface(
                null, null, 0L, 0L, 0f, 0f, null, `lambda-5`, composer,
                12582912, 127
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>

    /**
     * Content for lambda-6: a list holding only MediaInsert.
     */
    internal val `lambda-5` : Function2<Composer, Int, Unit> = composableLambdaInstance(
        1877738862, false
    ) { composer: Composer, key1: Int ->
        if ((key1 and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1877738862, key1, -1,
                    "io.intercom.android.sdk.m5.conversation.ui.components.composer.ComposableSingletons\$BottomBarButtonComponentKt.lambda-5.<anonymous> (BottomBarButtonComponent.kt:116)"
                )
            }
            BottomBarButtonComponent(
                listOf(
                    BottomBarUiState.BottomBarButton.MediaInsert
                ), null, null, composer, 6, 6
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as Function2<Composer, Int, Unit>
}
