/*
 * Holds the outcome of a login: the user id, an optional email and an admin flag, compared by
 * value across all three.
 */
package app.model

/**
 * Result of a login operation.
 */
class LoginResult(
    val userId: Long,
    val email: String?,
    val isAdmin: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginResult) return false

        if (userId != other.userId) return false
        if (email != other.email) return false
        if (isAdmin != other.isAdmin) return false

        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the 64-bit id into an Int. A null email adds 0, and isAdmin adds its
        // Boolean hash.
        var result = userId.hashCode()
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + isAdmin.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoginResult(userId=$userId, email=$email, isAdmin=$isAdmin)"
    }
}
