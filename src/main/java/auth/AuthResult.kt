package auth

import app.model.ProviderIdentity

/**
 * Result of checking a new email address.
 */
sealed class AuthResult {
    /**
     * The user has a password, which only needs changing.
     */
    data class SignIn(val email: String) : AuthResult()

    /**
     * The user has no password yet; one must be created.
     */
    data class SignUp(val email: String) : AuthResult()

    /**
     * The new email already has sign-in providers; the user must sign in as that account first.
     */
    data class MergeRequired(val providerIdentities: List<ProviderIdentity>) : AuthResult()
}
