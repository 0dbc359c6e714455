/*
 * Creates a fresh OverlayFieldView from each Context it receives.
 */
package com.alviRel.haystack.ui.edit

import android.content.Context
import com.alviRel.haystack.widget.OverlayFieldView

internal val OverlayFieldViewFactory = { context: Context ->
    OverlayFieldView(context)
}
