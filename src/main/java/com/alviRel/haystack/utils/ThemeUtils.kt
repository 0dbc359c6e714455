/*
 * Resolves a theme attribute to its raw data value, sharing one TypedValue under a lock so that
 * concurrent callers don't overwrite each other's result.
 */
package com.alviRel.haystack.utils

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes

object ThemeUtils {
    private val typedValue = TypedValue()

    /**
     * Resolves attribute from current theme.
     */
    @JvmStatic
    fun resolveThemeAttribute(context: Context, @AttrRes resId: Int) = synchronized(typedValue) {
        context.theme.resolveAttribute(resId, typedValue, true)
        typedValue.data
    }
}
