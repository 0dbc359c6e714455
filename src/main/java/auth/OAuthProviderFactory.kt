package auth

import com.alviRel.haystack.ui.signIn.providers.ProviderID
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthProvider

/**
 * Builds the Firebase OAuthProvider for a provider id, with the given custom parameters.
 */
class OAuthProviderFactory(private val firebaseAuth: FirebaseAuth) {

    fun createProvider(providerId: ProviderID, customParameters: Map<String, String>): OAuthProvider =
        OAuthProvider.newBuilder(providerId.rawValue, firebaseAuth)
            .addCustomParameters(customParameters)
            .build()
}
