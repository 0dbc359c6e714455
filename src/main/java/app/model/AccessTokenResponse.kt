package app.model

/**
 * The account details a LoginUser call answers with, the access token among them.
 */
data class AccessTokenResponse(
    val userId: Int,
    val email: String?,
    val accessToken: String?,
    val firebaseCustomToken: String?,
    val accessToAdminDashboard: Boolean,
    val uxState: Int
)
