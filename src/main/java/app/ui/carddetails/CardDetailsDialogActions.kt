/*
 * Callbacks for a card-details dialog's confirm and dismiss outcomes.
 */
package app.ui.carddetails

interface CardDetailsDialogActions {
    fun onConfirm()

    fun onDismiss()
}
