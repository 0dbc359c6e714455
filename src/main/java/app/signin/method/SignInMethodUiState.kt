/*
 * Immutable screen state: the dialog title, the providers to list, and whether a provider choice
 * has completed.
 */
package app.signin.method

import com.alviRel.haystack.ui.signIn.providers.ProviderID

data class SignInMethodUiState(
    val title: String,
    val providers: List<ProviderID>,
    val navigation: Navigation
) {
    sealed class Navigation {
        data class Complete(val providerId: ProviderID) : Navigation()
        object Idle : Navigation()
    }
}
