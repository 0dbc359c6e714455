/*
 * Drives the sign-in screen. On the first attach it shows loading, then either resolves a Smart
 * Lock credential (when there is no remembered user id) or fetches the sign-in providers for the
 * remembered id. Depending on the result, the view finishes, shows a provider picker, or just
 * stops loading. The providers field links the fetch result to selectProvider, which picks the
 * matching identity from it or builds a bare one when it is null. Click handlers only forward to
 * the view through safe calls, so nothing happens while no view is attached.
 */
package di.factory

import api.PasswordMismatchException
import app.haystack.edit.CredentialsClient
import app.model.ProviderIdentity
import mvp.BasePresenter
import mvp.ViewRef
import auth.signin.ListingRepository
import auth.signin.SmartLockSignInResolver
import app.account.UserSessionManager
import app.util2.AppLogger
import com.alviRel.haystack.ui.signIn.providers.ProviderID
import rx.android.schedulers.AndroidSchedulers

class SignInPresenter(private val smartLockSignInInteractor: SmartLockSignInResolver,
                      private val fetchSignInProvidersInteractor: ListingRepository,
                      private val userManager: UserSessionManager) : BasePresenter<SignInPresenter.SignInView>() {
    /**
     * Null means there are no known identities; set by fetchProviders and reset by
     * onEmailSignInRequested.
     */
    private var providers: List<ProviderIdentity>? = null
    /**
     * Makes the lookup run once per presenter, even if a new view attaches later.
     */
    private var hasStarted = false

    override fun attachView(view: SignInView) {
        super.attachView(view)
        if (!hasStarted) {
            hasStarted = true
            view.setLoading(true)

            //See if we have a profile
            val email = userManager.lastUserId
            // With no remembered user id, Smart Lock is tried; otherwise providers are fetched for
            // that id.
            if (email == null) {
                startSmartLockSignIn()
            } else {
                fetchProviders(email)
            }
        }
    }

    fun onSkipClicked() {
        view?.navigateHome()
    }

    fun onHelpClicked() {
        view?.openHelpPage()
    }

    fun onTermsClicked() {
        view?.openTermsPage()
    }

    fun onPrivacyClicked() {
        view?.openPrivacyPage()
    }

    fun onEmailSignInRequested() {
        // Cleared so that a later selectProvider builds a bare identity instead of using
        // previously fetched ones.
        providers = null
        view?.showEmailDialog()
    }

    fun selectProvider(providerId: ProviderID) {
        if (providers != null) {
            // first throws NoSuchElementException if no stored identity has this id; the match
            // uses reference equality (===).
            view?.startProviderSignIn(providers!!.first { it.providerId === providerId })
        } else {
            // Only the provider id is known here; the other fields stay null.
            view?.startProviderSignIn(
                ProviderIdentity(
                    null,
                    providerId,
                    null,
                    null
                )
            )
        }
    }

    private fun startSmartLockSignIn() {
        // Results are observed on the main thread before touching the view.
        addSubscription(smartLockSignInInteractor.resolveCredential()
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(
                      { result: SmartLockSignInResolver.SmartLockResult ->
                          runOnView { signInView: SignInView ->
                              if (result.didSignIn) {
                                  // Smart Lock signed the user in directly, so the screen finishes
                                  // without showing a picker.
                                  signInView.onSignInSuccess()
                              } else {
                                  signInView.setLoading(false)
                              }
                          }
                      }
                  ) { error: Throwable ->
                      runOnView { signInView: SignInView ->
                          signInView.setLoading(false)
                          // A credential that needs user resolution is treated as a cancel and
                          // only logged at debug level.
                          if (error is CredentialsClient.ResolutionRequiredException) {
                              AppLogger.debug("Smart lock sign in cancelled")
                          } else if (error is PasswordMismatchException) {
                              // Only a password mismatch is surfaced to the user; any other error
                              // is logged.
                              signInView.showErrorSnackbar()
                          } else {
                              AppLogger.errorWithException("Smart lock sign in failed", error)
                          }
                      }
                  })
    }

    private fun fetchProviders(email: String) {
        addSubscription(fetchSignInProvidersInteractor.fetchItems(email)
                  .subscribe(
                      { list: List<ProviderIdentity> ->
                          providers = if (list.isEmpty()) null else list
                          runOnView { signInView: SignInView ->
                              signInView.setLoading(false)
                              // A picker appears only when identities exist; an empty result just
                              // stops loading.
                              if (providers != null && !providers!!.isEmpty()) {
                                  signInView.showProviderPicker(list
                                                                 .map { it.providerId })
                              }
                          }
                      }
                  ) {
                      // On failure, the identities come from identitiesForEmail, and the picker is
                      // shown with null ids.
                      providers = ProviderIdentity.identitiesForEmail(email)
                      runOnView { signInView: SignInView ->
                          signInView.setLoading(false)
                          signInView.showProviderPicker(null)
                      }
                  })
    }

    /**
     * Operations the presenter calls on the fragment; SignInFragment implements all of them.
     */
    interface SignInView : ViewRef {
        fun showEmailDialog()
        fun openTermsPage()
        fun openPrivacyPage()
        fun startProviderSignIn(providerIdentity: ProviderIdentity)
        fun showProviderPicker(providerIds: List<ProviderID>?)
        fun navigateHome()
        fun setLoading(isShowing: Boolean)
        fun onSignInSuccess()
        fun openHelpPage()
        fun showErrorSnackbar()
    }
}
