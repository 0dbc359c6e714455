package com.alviRel.haystack.model

import com.alviRel.haystack.services.NetworkServiceManager

/**
 * sessionToken stays null whenever accessToken is null; copy() recomputes it from the new values.
 */
data class MigrationResult(
    val userId: Long,
    val email: String,
    val accessToken: String?,
    val firebaseCustomToken: String?,
    val accessToAdminDashboard: Boolean,
    val uxState: Int
) {
    // Derived from the access token; not part of equality or toString
    val sessionToken: String? =
        if (accessToken != null) NetworkServiceManager.buildUserToken(accessToken, userId) else null
}
