/*
 * Callback that receives the Provider a user has selected.
 */
package com.alviRel.haystack.ui.reauthenticate

import com.alviRel.haystack.model.Provider

interface OnProviderSelectedListener {
    fun onProviderSelected(provider: Provider)
}
