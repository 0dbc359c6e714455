package auth

/**
 * Firebase Auth error codes the app reacts to; named as FirebaseAuthException.errorCode gives them.
 */
enum class AuthErrorCode {
    ERROR_WEB_CONTEXT_CANCELED
}
