/*
 * Binds the ProviderIdentity used for password reauthentication to the one held by the
 * PasswordSignInFragment being injected.
 */
package com.alviRel.haystack.ui.reauthenticate

import app.model.ProviderIdentity

import dagger.Module
import dagger.Provides

@Module
abstract class ReauthenticatePasswordModule {

    @Module
    abstract class FragmentModule {

        @Module
        companion object {

            @Provides
            fun providePasswordProvider(fragment: PasswordSignInFragment): ProviderIdentity {
                return fragment.providerIdentity
            }

        }
    }

}
