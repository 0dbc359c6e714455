/*
 * Pairs an email with a sign-in provider and optional display name and photo.
 */
package app.model

import com.alviRel.haystack.ui.signIn.providers.ProviderID
import java.io.Serializable

data class ProviderIdentity(
    val email: String?,
    val providerId: ProviderID,
    val name: String?,
    val photoUrl: String?,
) : Serializable {
    companion object {
        /**
         * Gives one identity per provider from ProviderID.getAllProviders, each with this email
         * and no name or photo.
         */
        fun identitiesForEmail(email: String) =
            ProviderID.getAllProviders().map { id -> ProviderIdentity(email, id, null, null) }
    }
}
