/*
 * Creates a fresh InputFieldView from each Context it receives.
 */
package com.alviRel.haystack.ui.edit

import android.content.Context
import com.alviRel.haystack.widget.InputFieldView

internal val InputFieldViewFactory = { context: Context ->
    InputFieldView(context)
}
