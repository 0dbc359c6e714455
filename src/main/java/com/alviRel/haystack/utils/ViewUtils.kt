/*
 * Shows a view, or hides it and drops it from layout.
 */
package com.alviRel.haystack.utils

import android.view.View

fun View.visible(visible: Boolean) {
    // False gives GONE rather than INVISIBLE, so the view takes no layout space.
    this.visibility = if (visible) View.VISIBLE else View.GONE
}
