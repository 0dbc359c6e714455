/*
 * Lays out one prompt row: the caller's content, then a Box holding the footer, then a trailing
 * chevron icon. The RowScope supplies align and weight for the Box. The Box is built by hand
 * through the composer: a measure policy is remembered, a ComposeUiNode is created or reused, its
 * properties are set, and the nested groups are closed in reverse order of opening.
 */
package com.alviRel.haystack.ui.edit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode

internal class PromptContentLambda(
    private val content: (Composer, Int) -> Unit,
    private val rowScope: RowScope,
    private val footer: (Composer, Int) -> Unit
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 3 != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(361382292, changed, -1, "com.alviRel.haystack.ui.edit.Prompt.<anonymous>.<anonymous>.<anonymous> (EditScreen.kt:490)")
            }
            content(composer, 0)
            // weight(1.0f) lets the Box take whatever width the content and chevron leave, centred
            // vertically in the row.
            val middleModifier = with(rowScope) {
                Modifier.align(Alignment.CenterVertically).weight(1.0f)
            }
            // Box holding the footer, taking the remaining width of the row
            composer.startReplaceableGroup(733328855)
            val footerMeasure = rememberBoxMeasurePolicy(
                Alignment.TopStart,
                false,
                composer,
                0
            )
            composer.startReplaceableGroup(-1323940314)
            // density holds the composer's compound key hash and layoutDirection the current
            // composition-local map; both are written to the node below.
            val density = composer.compoundKeyHash
            val layoutDirection = composer.currentCompositionLocalMap
            val nodeApplier = ComposeUiNode.Companion
            val nodeFactory = nodeApplier.Constructor
            val placeable = modifierMaterializerOf(middleModifier)
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            composer.startReusableNode()
            // A new node is created only while inserting; on recomposition the existing node is
            // reused.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val composerInstance = Updater<ComposeUiNode>(composer)
            composerInstance.set(footerMeasure, nodeApplier.SetMeasurePolicy)
            composerInstance.set(layoutDirection, nodeApplier.SetResolvedCompositionLocals)
            val densityReconciler = nodeApplier.SetCompositeKeyHash
            // The key hash is reapplied only on insertion or when it differs from the remembered
            // one, whereas the measure policy and locals are set on every pass.
            if (composerInstance.inserting || composerInstance.rememberedValue() != density) {
                composerInstance.updateRememberedValue(density)
                composerInstance.apply(density, densityReconciler)
            }
            placeable.invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0)
            // Groups close innermost first: this one, then the node, then the two outer
            // replaceable groups; every start must meet its matching end in nested order.
            composer.startReplaceableGroup(2058660585)
            footer(composer, 0)
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            Icon(
                Icons.Default.ChevronRight,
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
