/*
 * Signs a user in with email and password as one cold RxJava Single that does nothing until
 * subscribed. The backend client migrates the credentials and returns a Firebase custom token. The
 * chain signs into Firebase with that token, fetches the user's ID token, checks it through the
 * authentication service, and stores the user and both tokens in the UserManager. It then emits a
 * Credential built from the inputs. A given previous credential is linked after success, and
 * Firebase is signed out again however the chain ends.
 */
package com.alviRel.haystack.interactors

import com.google.android.gms.auth.api.credentials.Credential
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.alviRel.haystack.communication.Client
import com.alviRel.haystack.communication.ClientException
import com.alviRel.haystack.data.UserManager
import com.alviRel.haystack.model.MigrationResult
import com.alviRel.haystack.services.AuthenticationService
import com.alviRel.haystack.services.FirebaseService
import com.alviRel.haystack.utils.Logger
import com.alviRel.haystack.utils.toSingle
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class EmailSignInInteractor(private val authenticationService: AuthenticationService,
                                 private val firebaseAuth: FirebaseAuth,
                                 private val userManager: UserManager,
                                 private val firebaseService: FirebaseService,
                                 private val client: Client) {

    private fun buildSignInSingle(email: String,
                                  password: String,
                                  previousCredential: AuthCredential?): Single<Credential> {

        val signInSingle = Single.create<MigrationResult> { subscriber ->

            val migrationResult = try {
                // This call blocks and runs on the IO scheduler set at the end; a ClientException
                // becomes the Single's error, and the return keeps onSuccess from also being
                // called.
                client.migrateAccountCredentials(email, password, loginVerified = false, clearTokens = true)
            } catch (exception: ClientException) {
                subscriber.onError(exception)
                return@create
            }

            subscriber.onSuccess(migrationResult)
        }.flatMap { migrationResult ->
            // Clear any existing Firebase session before signing in with the custom token
            firebaseAuth.signOut()

            // A null custom token throws inside flatMap, and RxJava delivers that as the chain's
            // error.
            firebaseAuth.signInWithCustomToken(migrationResult.firebaseCustomToken!!).toSingle()
        }.flatMap { result ->
            val user = result.user!!
            // Passing false reuses the cached ID token instead of forcing a refresh.
            user.getIdToken(false).toSingle()
        }.flatMap {
            authenticationService.validatePassword(it.token).map { response ->
                Pair(response, it.token!!)
            }
        }
                // Persist in local storage
                .doOnSuccess { (validatedResponse, firebaseAuthToken) ->
                    val user = firebaseService.toUser(firebaseAuth.currentUser)

                    // Two tokens are kept: the token from the validation response is stored with
                    // the user, and the Firebase ID token is stored separately.
                    userManager.storeUserWithToken(user, validatedResponse.token)
                    userManager.setAuthToken(firebaseAuthToken)
                }
                .map {
                    val currentUser = firebaseAuth.currentUser

                    val signedInCredential =
                            Credential.Builder(email)
                                    .setPassword(password)
                                    .apply {
                                        // Name and photo are optional, so a null user or field
                                        // just leaves them unset.
                                        currentUser?.displayName?.let { name ->
                                            setName(name)
                                        }
                                        currentUser?.photoUrl?.let { uri ->
                                            setProfilePictureUri(uri)
                                        }
                                    }
                                    .build()

                    signedInCredential
                }

        // Attempt to link the previous credential to the current user
        val singleWithLinkAttempt = if (previousCredential != null) {
            signInSingle.doOnSuccess {
                // The link task is started but not awaited, and its failure is only logged, so
                // sign-in still emits the credential.
                firebaseAuth.currentUser!!.linkWithCredential(previousCredential)
                        .addOnFailureListener { error ->
                            Logger.errorWithThrowable("Couldn't link previous credential", error)
                        }
            }
        } else {
            signInSingle
        }

        // This is added after the link step, so signOut runs after linkWithCredential has been
        // started.
        val singleWithFirebaseSignOutAtEnd = singleWithLinkAttempt.doOnEach {
            // Sign out of Firebase after both success and failure
            firebaseAuth.signOut()
        }

        // The work runs on the IO scheduler, and results are delivered on the Android main thread.
        return singleWithFirebaseSignOutAtEnd
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Each call builds a new cold Single, so subscribing twice repeats the migration and the
     * Firebase sign-in.
     */
    fun signIn(email: String, password: String, previousCredential: AuthCredential? = null): Single<Credential> {
        return buildSignInSingle(email, password, previousCredential)
    }
}
