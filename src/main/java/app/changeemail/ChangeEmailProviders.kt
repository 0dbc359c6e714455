/*
 * Stateless pass-throughs: each call reads from the fragment, or from a helper fragment looked up
 * through it, at the moment of the call, so results follow the fragment's current state and
 * nothing is cached here.
 */
package app.changeemail

import app.model.ProviderIdentity
import com.alviRel.haystack.ui.changeEmail.MergeUsersFragment
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider
import com.alviRel.haystack.ui.signIn.providers.MicrosoftProvider

/**
 * Exposes the provider identities of a [MergeUsersFragment] and the sign-in providers
 * of the helper fragments attached to it.
 */

abstract class ChangeEmailProviders {
    companion object {
        /**
         * Returns the fragment's own list as it stands, so later changes to that list show
         * through.
         */
        fun getProviderIdentities(fragment: MergeUsersFragment): List<ProviderIdentity> {
            return fragment.providers
        }

        /**
         * The Facebook and Google lookups both go through the helper's get on the given fragment.
         */
        fun getFacebookProvider(fragment: MergeUsersFragment): IdentityProvider {
            return FacebookProvider.FacebookHelperFragment.get(fragment).provider
        }

        fun getGoogleProvider(fragment: MergeUsersFragment): IdentityProvider {
            return GoogleProvider.GoogleProviderFragment.get(fragment).provider
        }

        /**
         * Uses getOrAddFragment, where the Facebook and Google lookups call get.
         */
        fun getMicrosoftProvider(fragment: MergeUsersFragment): IdentityProvider {
            return MicrosoftProvider.MicrosoftProviderFragment.getOrAddFragment(fragment).provider
        }
    }
}
