/*
 * Wraps a credential updater and a password-rule source behind two calls; only the credential
 * update is moved onto the Android main thread, while the rule lookup is returned as the validator
 * produces it.
 */
package app.changeemail

import auth.signin.CredentialUpdater
import auth.signin.PasswordRuleValidator
import auth.signin.SignInValidation
import rx.Single
import rx.android.schedulers.AndroidSchedulers

/**
 * Groups the interactors used when setting a new email and password
 */
class ChangeEmailInteractors(
    private val fetchPasswordRulesInteractor: PasswordRuleValidator,
    private val changeEmailAndPasswordInteractor: CredentialUpdater
) {
    /**
     * Emits Unit once the updater finishes; observeOn delivers that result or its error on the
     * main thread, where callers set bound UI fields.
     */
    fun changeEmailAndPassword(email: String, password: String): Single<Unit> {
        return changeEmailAndPasswordInteractor.updateCredentials(email, password)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun fetchPasswordRules(email: String): Single<MutableList<(String) -> SignInValidation>> {
        return fetchPasswordRulesInteractor.getPasswordRules(email)
    }
}
