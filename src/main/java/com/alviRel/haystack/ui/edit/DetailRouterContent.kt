/*
 * Composes the editor for one list detail, choosing AddressField or SingleLineEditor from the
 * detail's subtitle, and marks it as being edited when it equals state.detailToEdit. Each branch
 * sits in its own replaceable group, so a change of subtitle replaces the editor instead of
 * reusing the other branch's slots.
 */
package com.alviRel.haystack.ui.edit

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.model.CategoryColumnValue

/**
 * Routes a list detail by field name. "vcAddress" gets AddressField; all others get
 * SingleLineEditor.
 */
internal class DetailRouterContent(
    private val onBefore: (CategoryColumnValue) -> Unit,
    private val state: EditState,
    private val onAfter: (CategoryColumnValue) -> Unit
) : Function3<EditState.ListSection.ListDetail, Composer, Int, Unit> {
    override fun invoke(detail: EditState.ListSection.ListDetail, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1107767883,
                changed,
                -1,
                "com.alviRel.haystack.ui.edit.EditScreen.<anonymous>.<anonymous>.<anonymous> (EditScreen.kt:204)"
            )
        }
        // The test is an exact, case-sensitive match on editableDetail.subtitle; e.g. "VcAddress"
        // or a null subtitle goes to SingleLineEditor.
        if (detail.editableDetail.subtitle == "vcAddress") {
            composer.startReplaceableGroup(792234253)
            // AddressField receives only onBefore; onAfter is not passed to it.
            AddressField(
                detail,
                onBefore,
                Modifier.fillMaxWidth(),
                state.detailToEdit == detail.editableDetail,
                composer,
                changed and 0xe or 0x180,
                0
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(792243521)
            // Callbacks go in the order onAfter then onBefore, the reverse of the constructor's
            // order.
            SingleLineEditor(
                detail,
                onAfter,
                onBefore,
                Modifier.fillMaxWidth(),
                state.detailToEdit == detail.editableDetail,
                composer,
                changed and 0xe or 0xc00,
                0
            )
            composer.endReplaceableGroup()
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
