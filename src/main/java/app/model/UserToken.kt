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

    companion object
}
