/*
 * Wraps a string resource id in a StringResourceDescription for later lookup.
 */
package com.alviRel.haystack.widget

import androidx.annotation.StringRes

internal fun resource(@StringRes resourceId: Int) = StringResourceDescription(resourceId)
