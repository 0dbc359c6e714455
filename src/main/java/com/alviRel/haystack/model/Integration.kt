/*
 * Holds an integration's connection state, turning an empty icon path into null and flagging
 * disconnect reasons that mark errors.
 */
package com.alviRel.haystack.model

import android.text.TextUtils

open class Integration(
        val id: Long,
        val companyId: Long,
        val name: String?,
        iconPath: String?,
        val isConnected: Boolean,
        val disconnectReason: String?) {
    val iconPath: String?

    init {
        this.iconPath = if (TextUtils.isEmpty(iconPath)) null else iconPath
    }

    /**
     * True only when the reason starts with "error_", so a null reason gives false.
     */
    val hasError: Boolean
        get() = disconnectReason != null && disconnectReason.startsWith("error_")

    companion object
}
