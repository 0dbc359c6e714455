/*
 * Callback contract for reacting to a user choosing a sign-in provider.
 */
package app.signin.method

import com.alviRel.haystack.ui.signIn.providers.ProviderID

interface ProviderClickListener {
    fun onProviderSelected(providerId: ProviderID)
}
