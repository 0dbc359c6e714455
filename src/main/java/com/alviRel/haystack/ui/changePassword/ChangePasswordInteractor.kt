/*
 * Changes the user's password through UserManager, discarding its result and delivering success or
 * error on the Android main thread.
 */
package com.alviRel.haystack.ui.changePassword

import com.alviRel.haystack.data.UserManager
import rx.Single
import rx.android.schedulers.AndroidSchedulers

class ChangePasswordInteractor(
        private val userManager: UserManager) {

    fun changePassword(password: String): Single<Unit> {
        return userManager.changePassword(password)
                .map { Unit }
                .observeOn(AndroidSchedulers.mainThread())
    }
}
