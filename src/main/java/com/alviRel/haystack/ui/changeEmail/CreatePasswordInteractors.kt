/*
 * Wraps the two interactors behind the create-password step and passes each call straight through;
 * only the email-and-password change moves its result onto the Android main thread.
 */
package com.alviRel.haystack.ui.changeEmail

import com.alviRel.haystack.interactors.ChangeEmailAndPasswordInteractor
import com.alviRel.haystack.interactors.FetchPasswordRulesInteractor
import com.alviRel.haystack.interactors.ValidationResult

import rx.Single
import rx.android.schedulers.AndroidSchedulers

class CreatePasswordInteractors(
    private val fetchPasswordRulesInteractor: FetchPasswordRulesInteractor,
    private val changeEmailAndPasswordInteractor: ChangeEmailAndPasswordInteractor
) {
    /**
     * Each rule maps a candidate password to a ValidationResult.
     */
    fun fetchPasswordRules(email: String)
            : Single<List<(String) -> ValidationResult>> = fetchPasswordRulesInteractor.fetchRules(email)

    fun changeEmailAndPassword(email: String, password: String)
            : Single<Unit> = changeEmailAndPasswordInteractor.changeEmailAndPassword(email, password)
            .observeOn(AndroidSchedulers.mainThread())
}
