/*
 * Fetches a saved Smart Lock credential and uses it to sign in without user input. The
 * credential's account type picks the route: no account type means an email/password credential
 * sent through EmailSignInInteractor, while the Google and Facebook account types go through the
 * matching IdentityProvider and then ProviderSignInInteractor. A missing credential or an unknown
 * account type yields a not-signed-in result rather than an error.
 */
package auth.signin

import api.PasswordMismatchException
import app.account.UserSessionManager
import app.haystack.edit.CredentialsClient
import app.util2.AppLogger
import com.alviRel.haystack.utils.RxUtils
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider
import com.alviRel.haystack.ui.signIn.providers.IdpResponse
import com.alviRel.haystack.ui.signIn.providers.ProviderID
import rx.Single
import rx.subscriptions.Subscriptions

class SmartLockSignInResolver constructor(
    private val userManager: UserSessionManager,
    private val smartLockService: CredentialsClient,
    private val emailSignInInteractor: EmailSignInInteractor,
    private val providerSignInInteractor: ProviderSignInInteractor,
    private val googleProvider: IdentityProvider,
    private val facebookProvider: IdentityProvider
) {
    /**
     * didSignIn is true only on paths that completed a sign-in; providerId is null whenever
     * didSignIn is false.
     */
    data class SmartLockResult constructor(
        val didSignIn: Boolean,
        val providerId: ProviderID?
    )

    fun resolveCredential(): Single<SmartLockResult> {
        /**
         * Shared result for a missing credential or unsupported account type; errors from the
         * sign-in calls are not mapped to it and still fail the Single.
         */
        val onFailure: Single<SmartLockResult> = Single.just(SmartLockResult(false, null))
        return smartLockService.getCredential(userManager.isOffline())
            .flatMap { credential ->
                when (credential) {
                    null -> onFailure

                    else -> {
                        val providerId = credential.accountType
                        val userId = credential.id
                        when (providerId) {
                            null -> {
                                // A null account type marks a password credential, so the password
                                // is expected to be set.
                                val password = credential.password!!
                                // On PasswordMismatchException the stored credential is deleted in
                                // a separate subscription so it is not offered again; the error
                                // itself still reaches the caller.
                                emailSignInInteractor.signInWithEmail(userId, password)
                                    .doOnError { t ->
                                        when (t) {
                                            is PasswordMismatchException -> smartLockService.deleteCredential(credential)
                                                .subscribe(RxUtils.getEmptyAction()) { thr: Throwable? ->
                                                    AppLogger.errorWithException(
                                                        "Error deleting smart lock credential",
                                                        thr
                                                    )
                                                }

                                            else -> {}
                                        }
                                    }
                                    .map { _ -> SmartLockResult(true, ProviderID.HAYSTACK) }
                            }

                            "https://accounts.google.com" -> googleProvider.signIn(userId).toV1()
                                .flatMap { identifyResponse: IdpResponse -> providerSignInInteractor.signIn(identifyResponse) }
                                .map { SmartLockResult(true, ProviderID.GOOGLE) }

                            "https://www.facebook.com" -> facebookProvider.signIn(userId).toV1()
                                .flatMap { identifyResponse: IdpResponse -> providerSignInInteractor.signIn(identifyResponse) }
                                .map { SmartLockResult(true, ProviderID.FACEBOOK) }

                            else -> {
                                // The unknown account type is logged and the resolver reports no
                                // sign-in instead of failing.
                                AppLogger.error("Unsupported identify providerId: $providerId")
                                onFailure
                            }
                        }
                    }
                }
            }
    }

    /**
     * The identity providers answer with RxJava 3 Singles; this chain is RxJava 1. Unsubscribing
     * disposes the provider's sign-in.
     */
    private fun <T : Any> io.reactivex.rxjava3.core.Single<T>.toV1(): Single<T> =
        Single.create { subscriber ->
            val disposable = subscribe(subscriber::onSuccess, subscriber::onError)
            // If the subscriber is already unsubscribed when this is added, RxJava 1 unsubscribes
            // the added subscription at once, disposing the provider call.
            subscriber.add(Subscriptions.create { disposable.dispose() })
        }
}
