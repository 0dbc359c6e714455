package app.changeemail

import api.PasswordMismatchException
import app.account.UserSessionManager
import app.model.ProviderIdentity
import reauthenticate.PasswordReauthenticator
import vc.i_2
import yc.a_2

/**
 * Verifies a password by signing in with the provider's email and that password.
 */
class PasswordVerifier(
    private val provider: ProviderIdentity,
    private val userManager: UserSessionManager
) : PasswordReauthenticator {

    override fun reauthenticateWithPassword(password: String): i_2<Boolean> {
        // provider.email must be non-null. The !! throws a NullPointerException before sign-in
        // when the identity has no email.
        return userManager.signInWithEmailAndPassword(provider.email!!, password)
            .m { alwaysTrue() }
            .p { e: Throwable -> handleVerificationError(e) }
            .o(a_2.b())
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
        private fun handleVerificationError(e: Throwable): i_2<Boolean> {
            // A wrong password yields false instead of an error.
            return if (e is PasswordMismatchException) i_2.l(false)
                                                       else i_2.h(e)
        }
    }
}
