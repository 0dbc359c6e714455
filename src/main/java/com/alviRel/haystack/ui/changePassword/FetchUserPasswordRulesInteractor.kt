/*
 * Fetches password validation rules for the current user's email, passing an empty string when the
 * user has no email, as a Single list of validator functions.
 */
package com.alviRel.haystack.ui.changePassword

import com.alviRel.haystack.data.UserManager
import com.alviRel.haystack.interactors.FetchPasswordRulesInteractor
import com.alviRel.haystack.interactors.ValidationResult
import rx.Single

class FetchUserPasswordRulesInteractor(private val fetchPasswordRulesInteractor: FetchPasswordRulesInteractor,
                                       private val userManager: UserManager) {

    fun fetchPasswordRules(): Single<List<(String) -> ValidationResult>> =
            fetchPasswordRulesInteractor.fetchRules(userManager.getCurrentUser().email ?: "")
}
