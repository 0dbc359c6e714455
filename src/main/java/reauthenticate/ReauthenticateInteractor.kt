/*
 * Fetches the sign-in providers for the current account and reauthenticates it with a credential.
 * fetchProviders first loads the email on the io scheduler and then asks ListingRepository for
 * that email's items. Both public methods deliver their results on the Android main thread.
 */
package reauthenticate

import app.model.ProviderIdentity
import api.ApiClient
import api.ApiException
import app.account.UserSessionManager
import auth.signin.ListingRepository
import com.google.firebase.auth.AuthCredential
import rx.Single
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers

class ReauthenticateInteractor(
    private val userManager: UserSessionManager,
    private val client: ApiClient,
    private val fetchSignInProvidersInteractor: ListingRepository
) {

    fun fetchProviders(): Single<List<ProviderIdentity>> {
        return fetchEmail()
            .flatMap { email ->
                this.fetchSignInProvidersInteractor.fetchItems(email)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Maps the session manager's result to Unit, so callers see only success or failure.
     */
    fun reauthenticate(authCredential: AuthCredential): Single<Unit> {
        return userManager.reauthenticateWithCredential(authCredential)
            .map {}
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun fetchEmail(): Single<String> {
        return Single.create<String> { emitter ->
            try {
                // The email is taken from the response of updateProfile.
                emitter.onSuccess(client.updateProfile().email)
            } catch (e: ApiException) {
                emitter.onError(e)
            }
        }.subscribeOn(Schedulers.io())
    }
}
