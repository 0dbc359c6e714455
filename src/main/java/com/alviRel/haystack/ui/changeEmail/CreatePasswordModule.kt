/*
 * Dagger bindings that expose the CreatePasswordFragment's email as a String qualified with
 * @PasswordOption for anything injected from it.
 */
package com.alviRel.haystack.ui.changeEmail

import dagger.Module
import dagger.Provides

@Module
abstract class CreatePasswordModule {

    @Module
    abstract class FragmentModule {
        @Module
        companion object {
            @Provides
            @PasswordOption
            fun getPassword(fragment: CreatePasswordFragment): String {
                return fragment.email
            }
        }
    }
}
