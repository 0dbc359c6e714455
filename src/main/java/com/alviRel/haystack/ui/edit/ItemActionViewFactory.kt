/*
 * Creates a fresh ItemActionView from each Context it receives.
 */
package com.alviRel.haystack.ui.edit

import android.content.Context
import com.alviRel.haystack.widget.ItemActionView

internal val ItemActionViewFactory = { context: Context ->
    ItemActionView(context)
}
