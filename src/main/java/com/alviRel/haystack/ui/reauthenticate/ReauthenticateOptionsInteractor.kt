/*
 * Finds the current user's sign-in providers by first fetching their email from the client on the
 * IO scheduler and then passing it to the sign-in providers interactor. It also reauthenticates
 * with a given credential through the user manager. Both public Singles deliver their result on
 * the Android main thread.
 */
package com.alviRel.haystack.ui.reauthenticate

import com.google.firebase.auth.AuthCredential
import com.alviRel.haystack.communication.Client
import com.alviRel.haystack.communication.ClientException
import com.alviRel.haystack.data.UserManager
import com.alviRel.haystack.interactors.FetchSignInProvidersInteractor
import com.alviRel.haystack.model.Provider

import javax.inject.Inject

import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ReauthenticateOptionsInteractor @Inject constructor(
    private val userManager: UserManager,
    private val client: Client,
    private val fetchSignInProvidersInteractor: FetchSignInProvidersInteractor
) {
    private fun usersEmail(): Single<String> {
        // Single.create wraps the blocking fetchUserInfo call, and only a ClientException is
        // caught here and passed to onError.
        return Single.create<String> { emitter ->

            try {
                emitter.onSuccess(client.fetchUserInfo().email)
            } catch (e: ClientException) {
                emitter.onError(e)
            }
        }
            .subscribeOn(Schedulers.io())

    }

    fun fetchUsersProviders(): Single<List<Provider>> {
        return usersEmail()
            .flatMap { email ->
                fetchSignInProvidersInteractor.fetchSignInProviders(email)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun reauthenticate(authCredential: AuthCredential): Single<Unit> {
        return userManager.reauthenticateWithCredential(authCredential)
            .map { }
            .observeOn(AndroidSchedulers.mainThread())
    }
}
