/*
 * Dagger bindings for the merge-users screen that take the provider list and the Facebook and
 * Google sign-in providers from the MergeUsersFragment.
 */
package com.alviRel.haystack.ui.changeEmail

import app.model.ProviderIdentity
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider as ProviderInterface
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
abstract class MergeModule {

    @Module
    abstract class FragmentModule {
        @Module
        companion object {

            @Provides
            @Named("providers")
            fun getProviders(fragment: MergeUsersFragment): List<ProviderIdentity> {
                return fragment.providers
            }

            @Provides
            @Named("facebook")
            fun getFacebookProvider(fragment: MergeUsersFragment): ProviderInterface {
                return FacebookProvider.FacebookHelperFragment.get(fragment).provider
            }

            @Provides
            @Named("google")
            fun getGoogleProvider(fragment: MergeUsersFragment): ProviderInterface {
                return GoogleProvider.GoogleProviderFragment.get(fragment).provider
            }
        }
    }
}
