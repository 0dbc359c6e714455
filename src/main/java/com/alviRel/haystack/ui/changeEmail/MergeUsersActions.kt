/*
 * Callbacks a merge-users screen raises when the accounts merge or the user picks a provider.
 */
package com.alviRel.haystack.ui.changeEmail

import com.alviRel.haystack.model.Provider

interface MergeUsersActions {
    fun onUsersMerged()
    fun onProviderChosen(passwordProviderInfo: Provider)
}
