/*
 * Callbacks the options view model calls when reauthentication succeeds or when a provider is
 * picked.
 */
package com.alviRel.haystack.ui.reauthenticate

import com.alviRel.haystack.model.Provider

interface ReauthenticateOptionsActions {

    fun onReauthenticated()
    fun selectProvider(provider: Provider)

}
