/*
 * Asks the user manager to change email and password together, and maps the result to Unit so
 * callers see only completion or error.
 */
package com.alviRel.haystack.interactors

import com.alviRel.haystack.data.UserManager
import rx.Single

class ChangeEmailAndPasswordInteractor(private val userManager: UserManager) {

    fun changeEmailAndPassword(newEmail: String, newPassword: String): Single<Unit> =
        userManager.changeEmailAndPassword(newEmail, newPassword)
            .map { }
}
