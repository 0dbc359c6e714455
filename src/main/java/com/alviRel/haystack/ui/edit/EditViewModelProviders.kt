/*
 * Builds edit-screen view models in two ways: directly from a factory keyed by the activity's item
 * key, or through ViewModelProvider, which scopes the instance to the activity.
 */
package com.alviRel.haystack.ui.edit

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModel
import brinotix.EditViewModelBase

interface EditViewModelProviders {
    companion object {
        val instance = Providers
    }

    object Providers {
        fun createStateModel(activity: EditActivity, factory: EditViewModel.EditViewModelFactory): ViewModel {
            // Calls the factory directly, so this instance is not kept in the activity's
            // ViewModelStore.
            return factory.create(activity.resolveItemKey())
        }

        fun createEditViewModel(activity: EditActivity, factory: ViewModelProvider.Factory): EditViewModelBase {
            // Reuses the EditViewModel already stored for this activity, or creates one with the
            // factory.
            return ViewModelProvider(activity, factory).get(EditViewModel::class.java)
        }
    }

}
