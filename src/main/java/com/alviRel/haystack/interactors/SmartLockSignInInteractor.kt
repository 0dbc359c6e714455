/*
 * Tries sign-in from a credential saved by Smart Lock, looked up with the stored hint. A null
 * credential gives a not-signed-in result. A credential with no account type goes through the
 * custom-token flow of emailSignInInteractor. Google and Facebook account types go through the
 * matching Provider and then providerSignInInteractor. Each path ends in a SmartLockResult, or in
 * the error from the underlying sign-in.
 */
package com.alviRel.haystack.interactors

import com.google.android.gms.auth.api.credentials.Credential
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.GoogleAuthProvider
import com.alviRel.haystack.communication.UnauthorisedException
import com.alviRel.haystack.data.UserManager
import com.alviRel.haystack.services.SmartLockService
import com.alviRel.haystack.ui.signIn.providers.Provider
import com.alviRel.haystack.utils.Logger
import com.alviRel.haystack.utils.RxUtils
import rx.Single

class SmartLockSignInInteractor(private val userManager: UserManager, private val smartLockService: SmartLockService,
                                private val emailSignInInteractor: EmailSignInInteractor,
                                private val providerSignInInteractor: ProviderSignInInteractor,
                                private val googleProvider: Provider,
                                private val facebookProvider: Provider) {

    fun attemptSignIn(): Single<SmartLockResult> {
        return smartLockService.requestCredential(userManager.getSmartLockHint())
            .flatMap { credential: Credential? ->
                if (credential == null)
                    // Having no saved credential is a normal outcome, not an error.
                    return@flatMap Single.just(SmartLockResult(false, null))

                // The names are used as they stand: email holds the account type and password
                // holds the credential id. The account type picks the flow below.
                val email = credential.accountType
                val password = credential.id

                if (email == null) { // Custom authentication flow
                    // In the custom flow, the saved password field holds the custom token. If it
                    // is missing, the force-unwrap throws inside flatMap and errors the Single.
                    val customToken = credential.password!!

                    return@flatMap emailSignInInteractor.signIn(password, customToken)
                        .doOnError {
                            // Only UnauthorisedException deletes the saved credential. The
                            // deletion is fire-and-forget, and the original error still
                            // propagates.
                            if (it is UnauthorisedException)
                                smartLockService.deleteSavedCredential(credential)
                                    .subscribe(RxUtils.emptyAction()) { e -> Logger.errorWithThrowable("Error deleting smart lock credential", e) }
                        }
                        .map { SmartLockResult(true, "custom") }
                }

                return@flatMap when (email) {
                    "https://accounts.google.com" -> googleProvider.signIn(password)
                        .flatMap { providerSignInInteractor.signIn(it) }
                        .map { SmartLockResult(true, GoogleAuthProvider.PROVIDER_ID) }
                    "https://www.facebook.com" -> facebookProvider.signIn(password)
                        .flatMap { providerSignInInteractor.signIn(it) }
                        .map { SmartLockResult(true, FacebookAuthProvider.PROVIDER_ID) }
                    else -> {
                        // An unrecognised account type is logged and reported as no sign-in rather
                        // than as an error.
                        Logger.error("Unsupported identify providerId: $email")
                        Single.just(SmartLockResult(false, null))
                    }
                }
            }
    }

    /**
     * providerId is "custom" for the token flow, the Firebase provider id for Google or Facebook,
     * and null when no sign-in happened.
     */
    data class SmartLockResult(val didSignIn: Boolean, val providerId: String?)
}
