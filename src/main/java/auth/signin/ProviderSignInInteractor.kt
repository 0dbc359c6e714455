/*
 * Signs in to Firebase with a credential built from an identity-provider response, then exchanges
 * the user's ID token with the backend to get a migrated account. The user and tokens are stored
 * in the session manager, and the chain emits a Smart Lock Credential that describes the account.
 * signIn builds the credential and hands it to buildSignInChain, which composes the whole Single.
 * Firebase is signed out before each attempt and again after it, so the lasting session is held by
 * userManager.
 */
package auth.signin

import com.google.android.gms.auth.api.credentials.Credential
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import api.ApiClient
import api.ApiException
import app.account.UserSessionManager
import app.haystack.edit.toUserModel
import app.model.MigrationResult
import com.alviRel.haystack.ui.signIn.providers.AuthCredentialHelper
import com.alviRel.haystack.ui.signIn.providers.IdpResponse
import com.alviRel.haystack.ui.signIn.providers.SmartLockHelper
import app.util2.AppLogger
import app.util2.asObservable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ProviderSignInInteractor(private val firebaseAuth: FirebaseAuth, private val userManager: UserSessionManager,
                               private val client: ApiClient) {
    private fun buildSignInChain(idpResponse: IdpResponse, authCredential: AuthCredential,
                                 newCredentialToLink: AuthCredential?): Single<Credential> {
        // Deferring runs signOut and sign-in once per subscription rather than when the chain is
        // built, so each subscriber starts from a signed-out Firebase state.
        val single = Single.defer {
                firebaseAuth.signOut()
                firebaseAuth.signInWithCredential(authCredential).asObservable
            }
            .onErrorResumeNext { e -> if (e is FirebaseAuthUserCollisionException) Single.error(EmailCollisionException(idpResponse)) else Single.error(e) }
            .flatMap { it.user!!.getIdToken(false).asObservable }
            .flatMap { Single.create<Pair<MigrationResult, String>> { subscriber ->
                try {
                    // The blocking backend call runs on the io scheduler. Its result is paired
                    // with the raw ID token, which becomes the session access token. The
                    // migration's own userAccessToken goes to updateUser instead.
                    subscriber.onSuccess(client.migrateWithFirebaseToken(it.token, true, false) to it.token!!)
                } catch (e: ApiException) {
                    subscriber.onError(e)
                }
            }.subscribeOn(Schedulers.io()) }
            .doOnSuccess { (migrateAccount, accessToken) -> userManager.updateUser(
                firebaseAuth.currentUser!!.toUserModel(migrateAccount.userId), migrateAccount.userAccessToken); userManager.setAccessToken(accessToken) }
            .map { _ ->
                val firebaseUser: FirebaseUser = firebaseAuth.currentUser ?: throw IllegalStateException("currentUser was null")
                // Either check throws inside map, which errors the Single after doOnSuccess has
                // already stored the user in userManager.
                val email: String = firebaseUser.email ?: throw IllegalStateException("email was null")
                val builder = Credential.Builder(email)
                // The account type is force-unwrapped, so a provider with no Smart Lock mapping
                // fails the chain.
                builder.setAccountType(SmartLockHelper.toAccountType(idpResponse.provider.rawValue)!!)
                firebaseUser.displayName?.let { builder.setName(it) }
                firebaseUser.photoUrl?.let { builder.setProfilePictureUri(it) }
                builder.build()
            }
        // Linking is a side effect: a failed link is only logged and does not fail the Single.
        // After success or error, doOnEach signs Firebase out, and results arrive on the main
        // thread.
        return (if (newCredentialToLink != null)
                single.doOnSuccess { firebaseAuth.currentUser!!.linkWithCredential(newCredentialToLink).addOnFailureListener {
                    e -> AppLogger.errorWithException("Couldn't link previous credential", e)
                } } else single)
            .doOnEach { firebaseAuth.signOut() }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun signIn(idpResponse: IdpResponse, newCredentialToLink: AuthCredential? = null): Single<Credential> {
        // A response for which createCredential returns null throws here synchronously, before any
        // Single exists.
        val credential = AuthCredentialHelper.createCredential(idpResponse)!!
        return buildSignInChain(idpResponse, credential, newCredentialToLink)
    }

    /**
     * Replaces Firebase's collision error and carries the response that collided, for the caller
     * to handle.
     */
    class EmailCollisionException(val idpResponse: IdpResponse) : Exception()
}
