/*
 * Returns the ProviderIdentity that a PasswordSignInFragment holds, through a static companion
 * helper.
 */
package reauthenticate

import com.alviRel.haystack.ui.reauthenticate.PasswordSignInFragment
import app.model.ProviderIdentity

abstract class ProviderInfoFactory {

	companion object {
	
		fun fromFragment(fragment: PasswordSignInFragment): ProviderIdentity {
			return fragment.providerIdentity
		}
	
	}
}
