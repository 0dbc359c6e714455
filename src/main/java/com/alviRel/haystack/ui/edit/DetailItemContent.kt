/*
 * Composes a SocialEditor for each list detail it is invoked with, passing the before, after and
 * select callbacks and a full-width modifier. Whether the editor is in editing mode is read from
 * state on every call, since this content has no skip branch.
 */
package com.alviRel.haystack.ui.edit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.model.CategoryColumnValue

internal class DetailItemContent(
    private val onBefore: (CategoryColumnValue) -> Unit,
    private val onAfter: (CategoryColumnValue) -> Unit,
    private val onSelect: (CategoryColumnValue) -> Unit,
    private val state: EditState
) : Function3<EditState.ListSection.ListDetail, Composer, Int, Unit> {
    override fun invoke(detail: EditState.ListSection.ListDetail, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                1331771990,
                changed,
                -1,
                "com.alviRel.haystack.ui.edit.EditScreen.<anonymous>.<anonymous>.<anonymous> (EditScreen.kt:246)"
            )
        }
        // The editing flag compares state.detailToEdit with this row's editableDetail using ==, so
        // it follows equals() of CategoryColumnValue rather than identity.
        SocialEditor(
            detail,
            onBefore,
            onAfter,
            onSelect,
            Modifier.fillMaxWidth(),
            state.detailToEdit == detail.editableDetail,
            composer,
            changed and 0xe or 0x6000,
            0
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
