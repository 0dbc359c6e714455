/*
 * Forwards the card's edit and confirm clicks unchanged to the injected actions callback.
 */
package com.alviRel.haystack.ui.cardDetails

import androidx.lifecycle.ViewModel

class VerifyInfoCardViewModel(private val actions: VerifyInfoCardActions) : ViewModel() {

    fun onEditClicked() {
        actions.edit()
    }

    fun onConfirmClicked() {
        actions.confirm()
    }
}
