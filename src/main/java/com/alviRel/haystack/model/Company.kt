/*
 * Holds a company's display data and stores an empty icon path as null, so callers need only check
 * for null.
 */
package com.alviRel.haystack.model

import android.text.TextUtils

class Company(val id: Long, val name: String?, iconPath: String?, val isHidden: Boolean, val isDefault: Boolean) {
    val iconPath: String?

    init {
        this.iconPath = if (TextUtils.isEmpty(iconPath)) null else iconPath
    }
}
