/*
 * Supplies the Dagger bindings for the reauthenticate activity: a view model built through the
 * shared factory, and the nullable reason read from the activity's args.
 */
package com.alviRel.haystack.ui.reauthenticate

import androidx.lifecycle.ViewModelProvider

import com.alviRel.haystack.ui.ViewModelFactory

import dagger.Module
import dagger.Provides

@Module
abstract class ReauthenticateModule {

    @Module
    abstract class ActivityModule {

        @Module
        companion object {
            @Provides
            fun provideViewModel(
                activity: ReauthenticateActivity,
                viewModelFactory: ViewModelFactory
            ): ReauthenticateViewModel {

                // ViewModelProvider keyed to the activity returns the same view model instance for
                // as long as that activity's store lives.
                return ViewModelProvider(activity, viewModelFactory)
                    .get(ReauthenticateViewModel::class.java)
            }

            @Provides
            fun provideReason(activity: ReauthenticateActivity): String? {
                return activity.args.reason
            }
        }

    }
}
