/*
 * Summary of one device that treats an empty icon path as absent and reports an error only when
 * the disconnect reason starts with "error_".
 */
package app.model

import android.text.TextUtils

open class DeviceSummary(
    val id: Long,
    val companyId: Long,
    val name: String?,
    iconPath: String?,
    private val connected: Boolean,
    val disconnectReason: String?
) {
    /**
     * An empty string and null both end up as null, so callers need only a null check.
     */
    val iconPath: String? = if (TextUtils.isEmpty(iconPath)) null else iconPath

    fun isConnected(): Boolean = connected

    fun hasError(): Boolean = disconnectReason?.let { it.startsWith("error_") } ?: false

    companion object
}
