package reauthenticate

import app.model.ProviderIdentity
import api.ApiClient
import api.ApiException
import app.account.UserSessionManager
import auth.signin.ListingRepository
import com.google.firebase.auth.AuthCredential
import vc.i_2

class ReauthenticateInteractor(
    private val userManager: UserSessionManager,
    private val client: ApiClient,
    private val fetchSignInProvidersInteractor: ListingRepository
) {

    /**
     * Looks up the account email, then asks for the sign-in providers registered to that email.
     */
    fun fetchProviders(): i_2<List<ProviderIdentity>> {
        return fetchEmail()
            .i { email ->
                this.fetchSignInProvidersInteractor.fetchItems(email)
            }
            .o(yc.a_2.b())
    }

    /**
     * Only success or failure matters here, so the result carries no value.
     */
    fun reauthenticate(authCredential: AuthCredential): i_2<Unit> {
        return userManager.reauthenticateWithCredential(authCredential)
            .m {}
            .o(yc.a_2.b())
    }

    /**
     * An ApiException from the profile call is handed to the emitter as an error. Other exceptions
     * are not caught here.
     */
    private fun fetchEmail(): i_2<String> {
        return i_2.c<String> { emitter ->
            try {
                emitter.c(client.updateProfile().email)
            } catch (e: ApiException) {
                emitter.b(e)
            }
        }.v(Kc.a_2.c())
    }
}
