/*
 * Static accessor returning the provider identity a PasswordSignInFragment holds, read at call
 * time.
 */
package app.changeemail

import app.model.ProviderIdentity
import com.alviRel.haystack.ui.reauthenticate.PasswordSignInFragment

abstract class ReauthenticationHelpers {
    companion object {
        fun getReauthProvider(fragment: PasswordSignInFragment): ProviderIdentity {
            return fragment.providerIdentity
        }
    }
}
