/*
 * Adds the owning company's name and icon to an Integration. It passes the integration id first
 * and the company id second to the parent constructor.
 */
package com.alviRel.haystack.model

import android.text.TextUtils

class CompanyIntegration(companyId: Long, val companyName: String?, companyIconPath: String?, integrationId: Long, integrationName: String?, integrationIconPath: String?, connected: Boolean, disconnectReason: String?) : Integration(integrationId, companyId, integrationName, integrationIconPath, connected, disconnectReason) {
    val companyIconPath: String?

    init {
        // An empty or null icon path is stored as null.
        this.companyIconPath = if (TextUtils.isEmpty(companyIconPath)) null else companyIconPath
    }
}
