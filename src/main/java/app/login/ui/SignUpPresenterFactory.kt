/*
 * Builds a SignUpPresenter for a given email and saved state, then calls onCreate so the returned
 * presenter is already fetching rules and watching typed passwords.
 */
package app.login.ui

import auth.signin.CredentialSaver
import auth.signin.PasswordRuleValidator
import mvp.Bundle2

class SignUpPresenterFactory(private val presenterState: Bundle2?, private val initialEmail: String) {
	fun createPresenter(signUpInteractor: CredentialSaver, 
	fetchPasswordRulesInteractor: PasswordRuleValidator): SignUpPresenter {
		val presenter = SignUpPresenter(signUpInteractor, fetchPasswordRulesInteractor, initialEmail)
		presenter.onCreate(presenterState)
		return presenter
	}
}
