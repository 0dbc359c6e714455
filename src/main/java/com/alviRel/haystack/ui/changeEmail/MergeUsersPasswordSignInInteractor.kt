/*
 * Implements password sign-in by merging the current user with the account at the provider's
 * email. The outcome is turned into a Boolean and delivered on the main thread.
 */
package com.alviRel.haystack.ui.changeEmail

import com.alviRel.haystack.communication.UnauthorisedException
import com.alviRel.haystack.data.UserManager
import com.alviRel.haystack.model.Provider
import com.alviRel.haystack.model.User
import com.alviRel.haystack.ui.reauthenticate.PasswordSignInInteractor
import rx.Single
import rx.android.schedulers.AndroidSchedulers

class MergeUsersPasswordSignInInteractor(private val provider: Provider,
                                         private val userManager: UserManager)
    : PasswordSignInInteractor {

    override fun signIn(password: String): Single<Boolean> {
        // Requires a non-null provider email, or the !! throws. Any merged user maps to true.
        return userManager.mergeUser(provider.email!!, password)
                .map { this.onMergeSucceeded(it) }
                .onErrorResumeNext { onMergeFailed(it) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun onMergeSucceeded(ignore: User?): Boolean {
        return true
    }

    private fun onMergeFailed(t: Throwable?): Single<Boolean> {
        // An UnauthorisedException becomes an ordinary false result; any other error is passed on
        // as a failure of the Single.
        return if (t is UnauthorisedException) {
            Single.just(false)
        } else {
            Single.error(t)
        }
    }
}
