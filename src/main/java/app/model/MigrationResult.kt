/*
 * Carries the account data returned by a migration and derives the user access token once, at
 * construction, from the raw access token and the user id. The raw access token, admin flag and
 * uxState are private and take part only in equality, hashing and toString.
 */
package app.model

class MigrationResult(
    val userId: Long,
    val email: String,
    private val accessToken: String?,
    val firebaseCustomToken: String?,
    private val accessToAdminDashboard: Boolean,
    private val uxState: Int
) {
    // Built from the access token and user id; null when there is no access token
    val userAccessToken: String? =
        if (accessToken != null) UserToken.buildUserToken(accessToken, userId) else null

    /**
     * Compares the raw constructor fields. userAccessToken is left out because it is derived from
     * two of the fields compared here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MigrationResult) return false

        if (userId != other.userId) return false
        if (email != other.email) return false
        if (accessToken != other.accessToken) return false
        if (firebaseCustomToken != other.firebaseCustomToken) return false
        if (accessToAdminDashboard != other.accessToAdminDashboard) return false
        return uxState == other.uxState
    }

    /**
     * Follows equals field for field, so equal results hash alike. A null token adds 0, and
     * uxState adds its own Int value.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + (accessToken?.hashCode() ?: 0)
        result = 31 * result + (firebaseCustomToken?.hashCode() ?: 0)
        result = 31 * result + accessToAdminDashboard.hashCode()
        result = 31 * result + uxState
        return result
    }

    override fun toString(): String {
        return "MigrationResult(userId=$userId, email=$email, accessToken=$accessToken, firebaseCustomToken=$firebaseCustomToken" +
                ", accessToAdminDashboard=$accessToAdminDashboard, uxState=$uxState)"
    }
}
