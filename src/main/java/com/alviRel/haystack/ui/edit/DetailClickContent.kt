/*
 * Composable content for one gallery detail: it remembers a click lambda that reports the detail's
 * editableDetail to onClick and passes it with the detail to ImageEditor. It has no skip branch,
 * so it composes on every call.
 */
package com.alviRel.haystack.ui.edit

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.model.CategoryColumnValue

internal class DetailClickContent(
    private val onClick: (CategoryColumnValue) -> Unit
) : Function3<EditState.GallerySection.GalleryDetail, Composer, Int, Unit> {
    override fun invoke(detail: EditState.GallerySection.GalleryDetail, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                1282128214,
                changed,
                -1,
                "com.alviRel.haystack.ui.edit.EditScreen.<anonymous>.<anonymous>.<anonymous> (EditScreen.kt:266)"
            )
        }
        // Click action remembered for the current callback and detail
        composer.startReplaceableGroup(792307313)
        // The non-short-circuit or makes both changed checks run on every pass.
        val invalid = composer.changed(onClick) or composer.changed(detail)
        var action = composer.rememberedValue()
        // On first composition the slot holds Composer.Empty, so a lambda is created; afterwards
        // it is rebuilt only when onClick or detail changed, otherwise ImageEditor gets the same
        // lambda instance.
        if (invalid || action == Composer.Empty) {
            action = { onClick(detail.editableDetail) }
            composer.updateRememberedValue(action)
        }
        composer.endReplaceableGroup()
        @Suppress("UNCHECKED_CAST")
        ImageEditor(
            detail,
            action as () -> Unit,
            null,
            composer,
            changed and 0xe,
            4
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
