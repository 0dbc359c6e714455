/*
 * Callbacks for account merging: one after the merge sign-in succeeds, one when a provider is
 * chosen.
 */
package app.changeemail

import app.model.ProviderIdentity

interface AccountMergeActions {
    fun onMergeComplete()
    fun onProviderLinked(passwordProviderInfo: ProviderIdentity)
}
