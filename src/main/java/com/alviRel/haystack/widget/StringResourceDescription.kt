/*
 * Resolves a string resource ID to text through the given Context on each call.
 */
package com.alviRel.haystack.widget

import android.content.Context

class StringResourceDescription(
    private val resourceId: Int,
) : StringProvider {
    override fun resolve(context: Context): String = context.getString(resourceId)
}
