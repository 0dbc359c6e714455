package app.ui

/**
 * Receives the share requests for an item of the list, the search or the details screen.
 */
interface ItemActionListener {

    /** A null action lets the user pick one. */
    fun onItemAction(itemId: Long, action: ShareHelper.ShareAction?)

    fun onItemSelected(itemId: Long) = onItemAction(itemId, null)

    fun onCardArchived(itemId: Long) {}
}
