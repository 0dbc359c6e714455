package app.changeemail

import api.PasswordMismatchException
import app.account.UserSessionManager
import app.model.ProviderIdentity
import reauthenticate.PasswordReauthenticator
import rx.Single
import rx.android.schedulers.AndroidSchedulers

/**
 * Verifies a password by signing in with the provider's email and that password.
 */
class PasswordVerifier(
    private val provider: ProviderIdentity,
    private val userManager: UserSessionManager
) : PasswordReauthenticator {

    override fun reauthenticateWithPassword(password: String): Single<Boolean> {
        // provider.email must be non-null. The !! throws a NullPointerException before sign-in
        // when the identity has no email.
        return userManager.signInWithEmailAndPassword(provider.email!!, password)
            .map { alwaysTrue() }
            .onErrorResumeNext { e: Throwable -> handleVerificationError(e) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        private fun alwaysTrue(): Boolean {
            // if the sign-in does not succeed, an exception will be thrown and this will not be
            // reached.
            return true
        }

        /**
         * Other failures reach the caller unchanged, so they cannot be mistaken for a wrong
         * password.
         */
        private fun handleVerificationError(e: Throwable): Single<Boolean> {
            // A wrong password yields false instead of an error.
            return if (e is PasswordMismatchException) Single.just(false)
                                                       else Single.error(e)
        }
    }
}
