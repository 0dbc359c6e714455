package auth.signin

import app.account.UserSessionManager
import rx.Single

class CredentialUpdater(private val userManager: UserSessionManager) {

    /**
     * Sets the new email and password together. The map discards the result, so callers see only
     * success or the error.
     */
    fun updateCredentials(newEmail: String, newPassword: String): Single<Unit> =
        userManager.reauthenticateWithEmail(newEmail, newPassword)
            .map { }
}
