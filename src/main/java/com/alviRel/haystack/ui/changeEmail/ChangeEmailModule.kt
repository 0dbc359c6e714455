/*
 * Dagger bindings that give ChangeEmailActivity its ChangeEmailViewModel, built through the shared
 * ViewModelFactory.
 */
package com.alviRel.haystack.ui.changeEmail

import androidx.lifecycle.ViewModelProviders
import com.alviRel.haystack.ui.ViewModelFactory
import dagger.Module
import dagger.Provides

@Module
abstract class ChangeEmailModule {

    @Module
    abstract class ActivityModule {

        companion object {
            @Provides
            @JvmStatic
            fun provideChangeEmailViewModel(
                    activity: ChangeEmailActivity,
                    viewModelFactory: ViewModelFactory
            ): ChangeEmailViewModel {

                // Scoping to the activity's ViewModelStore means later requests, including after
                // configuration changes, get the existing instance rather than a new one from the
                // factory.
                return ViewModelProviders.of(activity, viewModelFactory)
                        .get(ChangeEmailViewModel::class.java)
            }
        }
    }
}
