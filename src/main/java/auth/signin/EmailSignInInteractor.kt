/*
 * Exchanges an email and password with the backend for a custom Firebase token, signs into
 * Firebase with it, trades the resulting ID token for an app access token, stores both in
 * userManager, and emits a Smart Lock Credential built from the email, password and Firebase
 * profile. An optional previousCredential is linked to the Firebase user once sign-in succeeds.
 * The whole chain subscribes on the io scheduler.
 */
package auth.signin

import api.ApiClient
import api.ApiException
import app.account.UserSessionManager
import app.haystack.edit.ListingsRepository
import app.haystack.edit.toUserModel
import app.model.MigrationResult
import app.util2.AppLogger
import app.util2.asObservable
import com.google.android.gms.auth.api.credentials.Credential
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import rx.Single
import rx.schedulers.Schedulers

class EmailSignInInteractor constructor(
    private val authenticationService: ListingsRepository,
    private val firebaseAuth: FirebaseAuth,
    private val userManager: UserSessionManager,
    private val client: ApiClient
) {
    fun signInWithEmail(email: String, password: String, previousCredential: AuthCredential? = null): Single<Credential> {
        return signInWithCredentialFlow(email, password, previousCredential)
    }

    private fun signInWithCredentialFlow(email: String, password: String, previousCredential: AuthCredential?): Single<Credential> {

        var result = Single.create<MigrationResult> { emitter ->
            val token = try {
                client.migrateWithCredentials(email, password, false, true)
            } catch (e: ApiException) {
                emitter.onError(e)
                // Returning here keeps onSuccess from running after onError has been sent.
                return@create
            }
            emitter.onSuccess(token!!)
        }
            .flatMap { token ->
                firebaseAuth.signOut()
                // Signing out first drops any earlier Firebase session, so the custom token
                // decides the current user.
                val task = firebaseAuth.signInWithCustomToken(token.firebaseCustomToken!!)
                task.asObservable
            }
            .flatMap {
                val task = it.user!!.getIdToken(false)
                task.asObservable
            }
            .flatMap { tokenResult ->
                authenticationService.requestAccessToken(tokenResult.token).map { response -> response to tokenResult.token!! }
            }
            .doOnSuccess { (response, accessToken) ->
                val firebaseUser = firebaseAuth.currentUser!!
                // Here accessToken is the Firebase ID token paired in the previous step, while
                // response.accessToken comes from requestAccessToken; both are stored.
                userManager.updateUser(firebaseUser.toUserModel(response.userId.toLong()), response.accessToken)
                userManager.setAccessToken(accessToken)
            }
            .map {
                val firebaseUser = firebaseAuth.currentUser
                val builder = Credential.Builder(email)
                builder.setPassword(password)
                // Name and photo are added only when the Firebase user has them.
                firebaseUser?.displayName?.let { builder.setName(it) }
                firebaseUser?.photoUrl?.let { builder.setProfilePictureUri(it) }
                builder.build()
            }

        if (previousCredential != null) {
            // Linking is not awaited; its failure is only logged and never fails the returned
            // Single.
            result = result.doOnSuccess {
                firebaseAuth.currentUser!!
                    .linkWithCredential(previousCredential)
                    .addOnFailureListener {
                        AppLogger.errorWithException("Couldn't link previous credential", it)
                    }
            }
        }

        // Firebase is signed out on success and on error alike; the session lives on through the
        // tokens stored in userManager.
        return result
            .doOnEach { firebaseAuth.signOut() }
            .subscribeOn(Schedulers.io())
    }


}
