/*
 * Adds identity providers to a Dagger map keyed by a provider id string, so the options fragment
 * can look up a provider by that id. Each entry is the provider of a helper fragment obtained by
 * calling get with the options fragment.
 */
package com.alviRel.haystack.ui.reauthenticate

import com.alviRel.haystack.ui.signIn.providers.FacebookProvider
import com.alviRel.haystack.ui.signIn.providers.GoogleProvider
import com.alviRel.haystack.ui.signIn.providers.IdentityProvider

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey

@Module
abstract class ReauthenticateOptionsModule {

    @Module
    abstract class FragmentModule {

        @Module
        companion object {

            /**
             * Only these two keys are bound, so a lookup with any other id finds no entry in the
             * map.
             */
            @Provides
            @IntoMap
            @StringKey("facebook.com")
            fun provideFacebookProvider(fragment: ReauthenticateOptionsFragment): IdentityProvider {
                return FacebookProvider.FacebookHelperFragment.get(fragment).provider
            }


            @Provides
            @IntoMap
            @StringKey("google.com")
            fun provideGoogleProvider(fragment: ReauthenticateOptionsFragment): IdentityProvider {
                return GoogleProvider.GoogleProviderFragment.get(fragment).provider
            }

        }

    }
}
