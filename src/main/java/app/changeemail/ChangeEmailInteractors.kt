package app.changeemail

import auth.signin.CredentialUpdater
import auth.signin.PasswordRuleValidator
import auth.signin.SignInValidation
import vc.i_2
import yc.a_2

/**
 * Groups the interactors used when setting a new email and password
 */
class ChangeEmailInteractors(
    private val fetchPasswordRulesInteractor: PasswordRuleValidator,
    private val changeEmailAndPasswordInteractor: CredentialUpdater
) {
    fun changeEmailAndPassword(email: String, password: String): i_2<Unit> {
        // Email and password are updated together in one call.
        return changeEmailAndPasswordInteractor.updateCredentials(email, password)
            .o(a_2.b())
    }

    /**
     * Rules depend on the email. Each rule takes the input text and returns a SignInValidation or
     * null.
     */
    fun fetchPasswordRules(email: String): i_2<MutableList<(String?) -> SignInValidation?>> {
        return fetchPasswordRulesInteractor.getPasswordRules(email)
    }
}
