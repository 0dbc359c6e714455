/*
 * Decides the splash screen's starting state and handles its user actions. The first attachView
 * shows loading and then either fetches sign-in providers for the previously used user id or, when
 * there is none, tries Smart Lock sign-in. Results come back through runOnView to the attached
 * SplashView, and subscriptions are registered with addSubscription. The providers field keeps the
 * last fetched (or locally derived) list so onProviderSelected can return the full Provider;
 * onOtherSignInRequested clears it.
 */
package com.alviRel.haystack.ui.signIn.splash

import com.alviRel.haystack.analytics.Analytics
import com.alviRel.haystack.communication.UnauthorisedException
import com.alviRel.haystack.data.UserManager
import com.alviRel.haystack.interactors.FetchSignInProvidersInteractor
import com.alviRel.haystack.interactors.SmartLockSignInInteractor
import com.alviRel.haystack.interactors.SmartLockSignInInteractor.SmartLockResult
import com.alviRel.haystack.model.Provider
import com.alviRel.haystack.services.SmartLockService
import com.alviRel.haystack.ui.common.BasePresenter
import com.alviRel.haystack.ui.common.View
import com.alviRel.haystack.ui.signIn.getProviderDisplayName
import com.alviRel.haystack.utils.Logger
import rx.android.schedulers.AndroidSchedulers

class SplashPresenter(
    private val analytics: Analytics,
    private val smartLockSignInInteractor: SmartLockSignInInteractor,
    private val fetchSignInProvidersInteractor: FetchSignInProvidersInteractor,
    private val userManager: UserManager
) : BasePresenter<SplashPresenter.SplashView>() {

    /**
     * Guards the initial load so re-attaching a view to the same presenter does not fetch or try
     * Smart Lock again.
     */
    private var initialLoadStarted = false
    private var providers: List<Provider>? = null

    override fun attachView(view: SplashView) {
        super.attachView(view)
        if (!initialLoadStarted) {
            initialLoadStarted = true
            view.setLoading(true)
            // The previous user id is passed as the email to look up; a null id falls through to
            // Smart Lock.
            userManager.previousUserId
                ?.let { fetchSignInProviders(it) }
                ?: trySmartLockSignIn()
        }
    }

    private fun fetchSignInProviders(email: String) {
        addSubscription(
            fetchSignInProvidersInteractor.fetchSignInProviders(email)
                .subscribe(
                    ::onProvidersFetched
                ) { e -> onFetchProvidersError(email, e) }
        )
    }

    private fun onFetchProvidersError(email: String, e: Throwable) {
        // On failure the providers are derived locally from the email, so a later selection can
        // still match a stored Provider.
        providers = Provider.providersForEmail(email)

        runOnView { onProvidersFallback() }
    }

    private fun SplashView.onProvidersFallback() {
        setLoading(false)
        // The null list reaches the fragment, which shows the method dialog without a provider
        // list.
        showProviders(null)
    }

    private fun trySmartLockSignIn() {
        addSubscription(
            smartLockSignInInteractor.attemptSignIn2()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    ::onSmartLockSucceeded
                ) { e -> onSmartLockFailed(e) }
        )
    }

    private fun onSmartLockSucceeded(result: SmartLockResult) {
        runOnView { onSmartLockResult(result) }
    }

    private fun onSmartLockFailed(e: Throwable) {
        runOnView { onSmartLockError(e) }
    }

    private fun SplashView.onSmartLockResult(result: SmartLockResult) {
        if (result.didSignIn) {
            // When didSignIn is true, providerId is expected to be set; the !! throws otherwise.
            analytics.trackSignIn(result.providerId!!.getProviderDisplayName(), "Splash")
            onSignedIn()
        } else {
            setLoading(false)
        }
    }

    private fun SplashView.onSmartLockError(e: Throwable) {
        // Loading ends in every case. Cancellation is only logged at debug level,
        // UnauthorisedException shows a snackbar, and other errors are logged with no message to
        // the user.
        setLoading(false)
        when (e) {
            is SmartLockService.CancelledException -> {
                Logger.debug("Smart lock sign in cancelled")
            }
            is UnauthorisedException -> {
                showSmartLockFailed()
            }
            else -> {
                Logger.errorWithThrowable("Smart lock sign in failed", e)
            }
        }
    }

    private fun onProvidersFetched(list: List<Provider>) {
        // An empty result is stored as null so onProviderSelected falls back to a bare Provider.
        providers = list.takeIf { it.isNotEmpty() }
        runOnView { showProviderOptions(list) }
    }

    private fun SplashView.showProviderOptions(list: List<Provider>) {
        setLoading(false)
        // The dialog appears only for a non-empty list; an empty fetch just ends loading and
        // leaves the buttons showing.
        providers?.takeIf { it.isNotEmpty() }?.let {
            showProviders(list.map { provider -> provider.providerId })
        }
    }

    fun signInAnonymously() {
        analytics.trackSignIn("Anonymous", "Splash")
        view?.proceedAnonymously()
    }

    fun onOtherSignInRequested() {
        providers = null
        view?.showSignInMethodPicker()
    }

    fun onProviderSelected(providerId: String) {
        // Example: with [google] stored and "facebook" selected, no match is found, so
        // Provider(null, "facebook", null, null) is started. A null list also builds a Provider
        // from the id alone.
        providers?.also { providers ->
            view?.startProviderSignIn(providers.firstOrNull { it.providerId == providerId } ?: Provider(null, providerId, null, null))
        } ?: run {
            view?.startProviderSignIn(Provider(null, providerId, null, null))
        }
    }

    fun onPrivacyPolicyClicked() {
        view?.openPrivacyPolicy()
    }

    fun onTermsClicked() {
        view?.openTermsAndConditions()
    }

    fun onCookiePolicyClicked() {
        view?.openCookiePolicy()
    }

    interface SplashView : View {
        fun setLoading(isLoading: Boolean)
        fun proceedAnonymously()
        fun startProviderSignIn(provider: Provider)
        fun showProviders(providers: List<String>?)
        fun showSmartLockFailed()
        fun onSignedIn()
        fun showSignInMethodPicker()

        fun openPrivacyPolicy()
        fun openTermsAndConditions()
        fun openCookiePolicy()
    }
}
