/*
 * Extends DeviceSummary with the owning company's name and icon path.
 */
package app.model

import android.text.TextUtils

class CompanyIntegration(
    companyId: Long, val companyName: String?,
    companyIconPath: String?, integrationId: Long, integrationName: String?, integrationIconPath: String?,
    connected: Boolean, disconnectReason: String?
) : DeviceSummary(integrationId, companyId, integrationName, integrationIconPath, connected, disconnectReason) {
    /**
     * TextUtils.isEmpty is true for null and for zero-length text, so both are stored as null.
     */
    val companyIconPath: String? = if (TextUtils.isEmpty(companyIconPath)) null else companyIconPath
}
