/*
 * Holds the sign-in method screen state and records which provider the user picked. The initial
 * state is built once, at construction. It uses the given provider set, or, when that is null, all
 * providers minus FACEBOOK if the FacebookDisabledEvent flag is on. Clicks pass through
 * onProviderClick into emitComplete, which sets navigation to Complete while keeping the title and
 * providers. Observers read the result through uiState.
 */
package app.signin.method

import androidx.lifecycle.ViewModel
import app.featureflag.FeatureFlagSource
import app.signin.method.SignInMethodUiState.Navigation
import com.alviRel.haystack.ui.signIn.providers.ProviderID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SignInMethodViewModel(
    private val featureFlags: FeatureFlagSource,
    title: String,
    allowedProviders: Set<ProviderID>?,
) : ViewModel() {

    interface Factory {
        fun create(
            title: String,
            allowedProviders: Set<ProviderID>?,
        ): SignInMethodViewModel
    }

    private val uiStateFlow: MutableStateFlow<SignInMethodUiState> = MutableStateFlow(
        SignInMethodUiState(
            title,
            (allowedProviders ?: getAvailableProviders()).toList(),
            Navigation.Idle,
        )
    )

    val uiState: StateFlow<SignInMethodUiState> = uiStateFlow.asStateFlow()

    private fun getAvailableProviders(): List<ProviderID> {
        val providers = ProviderID.getAllProviders()
        if (featureFlags.isEnabled(FacebookDisabledEvent)) {
            return providers.filter { it != ProviderID.FACEBOOK }
        }
        return providers
    }

    private fun emitComplete(
        providerId: ProviderID,
    ) {
        uiStateFlow.update {
            it.copy(navigation = Navigation.Complete(providerId))
        }
    }

    fun onProviderClick(provider: ProviderID) {
        emitComplete(provider)
    }
}
