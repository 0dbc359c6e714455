/*
 * View model that forwards dialog button clicks to an injected CardDetailsDialogActions, holding
 * no state.
 */
package app.ui.carddetails

import androidx.lifecycle.ViewModel

class CardDetailsDialogViewModel(
    private val actions: CardDetailsDialogActions,
) : ViewModel() {

    fun onConfirmClicked() {
        actions.onConfirm()
    }

    fun onDismissClicked() {
        actions.onDismiss()
    }
}
