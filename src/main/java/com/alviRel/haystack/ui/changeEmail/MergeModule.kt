package com.alviRel.haystack.ui.changeEmail

import com.alviRel.haystack.model.Provider
import com.alviRel.haystack.ui.signIn.providers.FacebookProvider
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider
import com.alviRel.haystack.ui.signIn.providers.Provider as ProviderInterface
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
abstract class MergeModule {

    @Module
    abstract class FragmentModule {
        @Module
        companion object {

            /**
             * Hands the fragment's provider list to injection under the name "providers".
             */
            @Provides
            @Named("providers")
            fun getProviders(fragment: MergeUsersFragment): List<Provider> {
                return fragment.providers
            }

            /**
             * Each sign-in provider comes from its own helper fragment, obtained via
             * from(fragment); Facebook and Google differ only in name.
             */
            @Provides
            @Named("facebook")
            fun getFacebookProvider(fragment: MergeUsersFragment): ProviderInterface {
                return FacebookProvider.FacebookProviderFragment.from(fragment).provider
            }

            @Provides
            @Named("google")
            fun getGoogleProvider(fragment: MergeUsersFragment): ProviderInterface {
                return GoogleProvider.GoogleProviderFragment.from(fragment).provider
            }
        }
    }
}
