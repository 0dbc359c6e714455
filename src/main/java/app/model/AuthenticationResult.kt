/*
 * Holds the email and token produced by authentication, compared by value across both nullable
 * fields.
 */
package app.model

/**
 * Result of authentication.
 */
class AuthenticationResult(
    val email: String?,
    val firebaseToken: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthenticationResult) return false

        if (email != other.email) return false
        if (firebaseToken != other.firebaseToken) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so two results whose fields are both null are equal and both hash
        // to 0.
        var result = email?.hashCode() ?: 0
        result = 31 * result + (firebaseToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AuthenticationResult(email=$email, firebaseToken=$firebaseToken)"
    }
}
