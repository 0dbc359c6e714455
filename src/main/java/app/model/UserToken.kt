package app.model

/**
 * Equality and hashing compare userId, token and length together.
 */
data class UserToken(
    private val userId: Long,
    private val token: String,
    private val length: String
) {

    fun getToken() = token

    fun getUserId() = userId

    companion object {
        @JvmStatic
        fun buildUserToken(token: String, userId: Long): String =
            // Locale.US keeps the digits ASCII whatever the device locale.
            String.format(java.util.Locale.US, "token/%s; userId/%d", token, userId)
    }
}
