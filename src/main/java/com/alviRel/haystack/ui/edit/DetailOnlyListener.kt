/*
 * Listener that reacts only to finished edits: onAfterChange forwards the detail to onAfter, while
 * before-change events are dropped.
 */
package com.alviRel.haystack.ui.edit

import com.alviRel.haystack.widget.EditableFrameLayout
import app.model.CategoryColumnValue

class DetailOnlyListener(
    private val onAfter: (CategoryColumnValue) -> Unit
) : EditableFrameLayout.OnEditableChangeListener {
    override fun onBeforeChange(detail: CategoryColumnValue) {
        // no-op
    }

    override fun onAfterChange(detail: CategoryColumnValue) {
        onAfter(detail)
    }
}
