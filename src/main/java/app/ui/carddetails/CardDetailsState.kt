/*
 * Immutable snapshot of everything a card-details screen renders, from header images and palette
 * to action, detail and item lists.
 */
package app.ui.carddetails

import app.model.ExtendedColorPalette

data class CardDetailsState(
    val dialog: DialogKind?,
    val title: String?,
    val subtitle: String?,
    val avatarPath: String?,
    val coverPath: String?,
    val colorPalette: ExtendedColorPalette,
    val editEnabled: Boolean,
    val verifyEnabled: Boolean,
    val emailSignatureEnabled: Boolean,
    val actions: List<CardSubtitles>,
    val details: List<CardInfo>,
    val nowCards: List<ItemKind>,
) {

    /**
     * Sealed so a when over dialog kinds stays exhaustive. ConfirmDeleteKind is currently the only
     * kind, and the nullable dialog field may hold none.
     */
    sealed interface DialogKind {

        data object ConfirmDeleteKind : DialogKind
    }
}
