/*
 * Converts dp to pixels with the system display density, truncating toward zero.
 */
package com.alviRel.haystack.utils

import android.content.res.Resources

val Int.dpToPx: Int
    get() = (toFloat() * Resources.getSystem().displayMetrics.density).toInt()
