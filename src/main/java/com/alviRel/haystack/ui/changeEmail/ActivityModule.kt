/*
 * Builds the change-email view model through a ViewModelProvider scoped to the activity and the
 * shared ViewModelFactory, so repeated calls on the same activity return the same instance.
 */
package com.alviRel.haystack.ui.changeEmail

import androidx.lifecycle.ViewModelProvider

import com.alviRel.haystack.ui.ViewModelFactory

interface ChangeEmailModule {
    abstract class ActivityModule {
        @Suppress("TooManyFunctions", "UtilityClassWithPublicConstructor")
        companion object {
            /** Provide the view model for this screen. */
            fun provideViewModel(activity: ChangeEmailActivity, viewModelFactory: ViewModelFactory): ChangeEmailViewModel
                = ViewModelProvider(activity, viewModelFactory).get(ChangeEmailViewModel::class.java)
        }
    }
}
