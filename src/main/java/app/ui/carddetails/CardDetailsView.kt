/*
 * Contract a card-details presenter drives to render content, toggle controls, show dialogs and
 * start navigation such as sharing, editing, exporting or contacting support. No implementation is
 * defined alongside it, so call order and threading depend on the implementing screen.
 */
package app.ui.carddetails

import app.model.ExtendedColorPalette
import app.model.ItemDetailsFull

interface CardDetailsView {
    fun shareWithEmail(itemHash: String, email: String)

    fun addPhotos(photoPaths: Collection<String>)

    fun shareItem(itemId: Long)

    fun updateDetails(details: Collection<CardInfo>)

    /**
     * index selects the starting image within images.
     */
    fun showPhotoViewer(images: List<String>, index: Int)

    fun showOwner(name: String?, byline: String?)

    fun showPalette(palette: ExtendedColorPalette)

    fun performAction(itemId: Long, action: ItemDetailsFull)

    fun openEditor(itemId: Long)

    fun dismissDialog()

    fun setEditEnabled(enabled: Boolean)

    fun showDetails(details: List<CardInfo>)

    fun exportDetails(details: Collection<ItemDetailsFull>, personalNote: String)

    fun showActions(actions: List<CardSubtitles>)

    fun setSignatureEnabled(enabled: Boolean)

    fun close()

    fun setVerifyEnabled(enabled: Boolean)

    fun showAvatar(path: String?)

    fun contactSupport()
}
