/*
 * Reauthenticates with a password and reduces the outcome to a Boolean on the main thread. The
 * result is true on success, false when the user manager fails with UnauthorisedException, and any
 * other error is passed on unchanged.
 */
package com.alviRel.haystack.ui.reauthenticate

import com.alviRel.haystack.communication.UnauthorisedException
import com.alviRel.haystack.data.UserManager

import javax.inject.Inject

import rx.Single
import rx.android.schedulers.AndroidSchedulers

class ReauthenticatePasswordSignInInteractor @Inject constructor(
    private val userManager: UserManager
) : PasswordSignInInteractor {

    companion object {

        /**
         * The Void result carries no data, so every success maps to true.
         */
        private fun toTrue(void: Void?) = true

        private fun mapUnauthorised(e: Throwable): Single<Boolean> {
            return when (e) {
                is UnauthorisedException -> {
                    Single.just(false)
                }
                else -> Single.error(e)
            }
        }
    }

    override fun signIn(password: String): Single<Boolean> {

        return userManager.reauthenticateWithPassword(password)
            .map { toTrue(it) }
            .onErrorResumeNext { e -> mapUnauthorised(e) }
            .observeOn(AndroidSchedulers.mainThread())
    }
}
