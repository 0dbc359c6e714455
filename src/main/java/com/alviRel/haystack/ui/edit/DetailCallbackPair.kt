/*
 * Adapts two lambdas to EditableFrameLayout.OnEditableChangeListener, sending each before-change
 * detail to onBefore and each after-change detail to onAfter, unchanged.
 */
package com.alviRel.haystack.ui.edit

import com.alviRel.haystack.widget.EditableFrameLayout
import app.model.CategoryColumnValue

class DetailCallbackPair(
    private val onBefore: (CategoryColumnValue) -> Unit,
    private val onAfter: (CategoryColumnValue) -> Unit
) : EditableFrameLayout.OnEditableChangeListener {
    override fun onBeforeChange(detail: CategoryColumnValue) {
        onBefore(detail)
    }

    override fun onAfterChange(detail: CategoryColumnValue) {
        onAfter(detail)
    }
}
