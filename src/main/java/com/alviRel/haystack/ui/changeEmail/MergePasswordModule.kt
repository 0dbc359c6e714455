/*
 * Dagger binding that supplies the ProviderIdentity held by the PasswordSignInFragment to anything
 * that injects one.
 */
package com.alviRel.haystack.ui.changeEmail

import app.model.ProviderIdentity
import com.alviRel.haystack.ui.reauthenticate.PasswordSignInFragment
import dagger.Module
import dagger.Provides

@Module
abstract class MergePasswordModule {

    @Module
    abstract class FragmentModule {
        @Module
        companion object {

            @Provides
            fun getProvider(fragment: PasswordSignInFragment): ProviderIdentity {
                return fragment.providerIdentity
            }

        }
    }
}
