package com.alviRel.haystack.ui.edit

import L0.c_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import g1.g_2
import q0.j0_2
import t0.e_2
import z0.S0_2
import z0.t1_2

/**
 * Emits content first, then a footer box that takes the remaining row width and is aligned in the
 * row. The start and end calls below must stay balanced and in order.
 */
internal class PromptContentLambda(
    private val content: (Composer, Int) -> Unit,
    private val rowScope: RowScope,
    private val footer: (Composer, Int) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when this test fails and the composer allows skipping. Skipping
        // then goes through skipToGroupEnd so the slot table stays in step.
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(361382292, changed, -1, "com.alviRel.haystack.ui.edit.Prompt.<anonymous>.<anonymous>.<anonymous> (EditScreen.kt:490)")
            }
            content(composer, 0)
            val middleModifier = with(rowScope) {
                Modifier.align(c_2.a.i()).weight(1.0f)
            }
            // Box holding the footer, taking the remaining width of the row
            composer.startReplaceableGroup(733328855)
            val footerMeasure = f_2.g(
                c_2.a.o(),
                false,
                composer,
                0
            )
            // This group nests inside the one opened above. The two are closed in reverse order
            // after the node ends.
            composer.startReplaceableGroup(-1323940314)
            val density = z0.j_2.a(composer, 0)
            val layoutDirection = composer.currentCompositionLocalMap
            val nodeApplier = g_2.t
            val nodeFactory = nodeApplier.a()
            val placeable = e1.x_2.a(middleModifier)
            // Creating or reusing a node needs a valid applier, so this check runs first.
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // The node is created on first composition and reused on later passes.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val composerInstance = t1_2.a(composer)
            t1_2.b(composerInstance, footerMeasure, nodeApplier.c())
            t1_2.b(composerInstance, layoutDirection, nodeApplier.e())
            val densityReconciler = nodeApplier.b()
            // Density is applied again only on insert or when it changed from the remembered
            // value.
            if (composerInstance.inserting || composerInstance.rememberedValue() != density) {
                composerInstance.updateRememberedValue(density)
                composerInstance.apply(density, densityReconciler)
            }
            placeable.invoke(S0_2.a(S0_2.b(composer)), composer, 0)
            // The footer is emitted inside the node, so it becomes the box's child.
            composer.startReplaceableGroup(2058660585)
            footer(composer, 0)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            j0_2.b(
                e_2.a(r0.a_2.a.a()),
                null,
                null,
                0L,
                composer,
                48,
                12
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
