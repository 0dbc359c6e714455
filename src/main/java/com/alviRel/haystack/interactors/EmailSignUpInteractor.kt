/*
 * Registers an account with the same chain as the sign-in flow, but without linking a previous
 * credential. Credentials are migrated through the client to get a Firebase custom token, and
 * Firebase signs in with it. The resulting ID token is checked by the authentication service, and
 * the user and both tokens are stored. The chain then emits a Credential and signs Firebase out on
 * success or error.
 */
package com.alviRel.haystack.interactors

import com.google.android.gms.auth.api.credentials.Credential
import com.alviRel.haystack.communication.Client
import com.alviRel.haystack.communication.ClientException
import com.alviRel.haystack.data.UserManager
import com.alviRel.haystack.model.MigrationResult
import com.alviRel.haystack.services.AuthenticationService
import com.alviRel.haystack.services.FirebaseService
import com.alviRel.haystack.utils.toSingle
import com.google.firebase.auth.FirebaseAuth
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class EmailSignUpInteractor(private val authenticationService: AuthenticationService,
                                 private val firebaseAuth: FirebaseAuth,
                                 private val userManager: UserManager,
                                 private val firebaseService: FirebaseService,
                                 private val client: Client) {

    private fun buildSignUpSingle(email: String, password: String): Single<Credential> {
        return Single.create<MigrationResult> { subscriber ->

            val migrationResult = try {
                // The same flags as sign-in are passed; a ClientException ends the Single with
                // that error, and the return keeps onSuccess from running.
                client.migrateAccountCredentials(email, password, loginVerified = false, clearTokens = true)
            } catch (exception: ClientException) {
                subscriber.onError(exception)
                return@create
            }

            subscriber.onSuccess(migrationResult)
        }.flatMap { migrationResult ->
            // Clear any existing Firebase session before signing in with the custom token
            firebaseAuth.signOut()

            // A null custom token throws here and surfaces as the chain's error.
            firebaseAuth.signInWithCustomToken(migrationResult.firebaseCustomToken!!).toSingle()
        }.flatMap { result ->
            val user = result.user!!
            // Passing false returns the cached ID token without forcing a refresh.
            user.getIdToken(false).toSingle()
        }.flatMap {
            authenticationService.validatePassword(it.token).map { response ->
                Pair(response, it.token!!)
            }
        }
                .doOnSuccess { (validatedResponse, firebaseAuthToken) ->
                    val user = firebaseService.toUser(firebaseAuth.currentUser)

                    // The token from the validation response goes with the user, while the
                    // Firebase ID token is stored on its own.
                    userManager.storeUserWithToken(user, validatedResponse.token)
                    userManager.setAuthToken(firebaseAuthToken)
                }
                .map {
                    // A signed-in user is required here; a null currentUser throws, and the
                    // resulting error still reaches the sign-out in doOnEach.
                    val currentUser = firebaseAuth.currentUser!!

                    val signedUpCredential =
                        Credential.Builder(email)
                            .setPassword(password)
                            .apply {
                                currentUser.displayName?.let { name ->
                                    setName(name)
                                }
                                currentUser.photoUrl?.let {
                                        uri -> setProfilePictureUri(uri)
                                }
                            }.build()

                    signedUpCredential
                }.doOnEach {
                    // Sign out of Firebase after both success and failure
                    firebaseAuth.signOut()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Each call returns a new cold Single, so every subscription repeats the whole sign-up.
     */
    fun signUp(email: String, password: String): Single<Credential> {
        return buildSignUpSingle(email, password)
    }
}
