package com.alviRel.haystack.ui.edit

import com.alviRel.haystack.widget.ItemActionView
import app.model.CategoryColumnValue

/**
 * Adapts two callbacks to ItemActionListener. The callback names do not match the event names they
 * serve.
 */
class SwappedDetailListener(
    private val onBefore: (CategoryColumnValue) -> Unit,
    private val onAfter: (CategoryColumnValue) -> Unit
) : ItemActionView.ItemActionListener {
    // Action selection goes to the second callback, item clicks to the first
    override fun onActionSelected(detail: CategoryColumnValue) {
        onAfter(detail)
    }

    override fun onItemClicked(detail: CategoryColumnValue) {
        onBefore(detail)
    }
}
