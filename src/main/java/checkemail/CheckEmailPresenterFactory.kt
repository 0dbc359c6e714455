package checkemail

import mvp.Bundle2
import auth.signin.SignInProviderResolver

/**
 * Factory for creating CheckEmailPresenter instances with the restored presenter state.
 *
 * @see CheckEmailPresenter for the presenter implementation
 */
class CheckEmailPresenterFactory(private val state: Bundle2?) {

    fun createPresenter(fetchSignInProvidersInteractor: SignInProviderResolver): CheckEmailPresenter {
        // State is restored right after construction, before the presenter is returned. A null
        // state is passed through as is.
        return CheckEmailPresenter(fetchSignInProvidersInteractor).apply {
            restoreState(state)
        }
    }
}
