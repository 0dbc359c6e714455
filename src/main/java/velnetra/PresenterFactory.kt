/*
 * Builds the fragment's presenter from the provider identity and sign-in response, then passes it
 * the saved presenter state, which may be null, before returning it.
 */
package velnetra

import app.model.ProviderIdentity
import mvp.Bundle2
import com.alviRel.haystack.ui.signIn.providers.IdpResponse

class PresenterFactory(
    private val presenterState: Bundle2?,
    private val providerIdentity: ProviderIdentity,
    private val idpResponse: IdpResponse?
) {
  fun createPresenter(): VelneTraPresenter {
    return VelneTraPresenter(
        providerIdentity, idpResponse
    ).also { it.restoreState(presenterState) }
  }
}
