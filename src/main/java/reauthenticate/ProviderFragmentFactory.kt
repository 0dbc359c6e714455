/*
 * Static helpers that return the Facebook, Google and Microsoft sign-in providers for a
 * ReauthenticateOptionsFragment by way of each provider's helper fragment. The Facebook and Google
 * lookups use get, while the Microsoft lookup uses getOrAddFragment.
 */
package reauthenticate

import com.alviRel.haystack.ui.reauthenticate.ReauthenticateOptionsFragment
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider
import com.alviRel.haystack.ui.signIn.providers.MicrosoftProvider
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider

/**
 * Has no members of its own; every entry point lives in the companion object.
 */
abstract class ProviderFragmentFactory {

	companion object {
	
		fun getPrimaryProvider(fragment: ReauthenticateOptionsFragment): IdentityProvider {
			return FacebookProvider.FacebookHelperFragment.get(fragment).provider
		}
		
		fun getSecondaryProvider(fragment: ReauthenticateOptionsFragment): IdentityProvider {
			return GoogleProvider.GoogleProviderFragment.get(fragment).provider
		}
	
		fun getTertiaryProvider(fragment: ReauthenticateOptionsFragment): IdentityProvider {
			return MicrosoftProvider.MicrosoftProviderFragment.getOrAddFragment(fragment).provider
		}
	
	}
}
