package auth

import com.google.firebase.auth.FirebaseAuthException

object AuthErrorMapper {

    /**
     * Null for an error code that has no AuthErrorCode.
     */
    fun map(e: FirebaseAuthException): AuthErrorCode? =
        AuthErrorCode.values().firstOrNull { it.name == e.errorCode }
}
