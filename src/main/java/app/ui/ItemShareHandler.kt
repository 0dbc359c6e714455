/*
 * Shares one stored item. It loads the item and its link, builds ShareDetails from them and passes
 * them to the share dialog helper. The helper either runs the chosen action directly or shows the
 * options dialog when no action is given. The context also serves as the result listener when it
 * implements ShareListener.
 */
package app.ui

import android.content.Context
import android.widget.Toast
import app.model.CardDisplayName
import app.model.ShareDetails
import app.resources3.ResourceIdsPrimary
import app.haystack.edit.ShareHelper as ShareService
import app.storage.ItemRepository

/**
 * Handles the share business logic using ShareDialogFactory.
 */
class ItemShareHandler constructor(

    private val context: Context,
    private val dbAdapter: ItemRepository,
    private val shareService: ShareService,
    private val shareDialogFactory: app.ui.ShareHelper,

) : ItemActionListener  {

    override fun onItemAction(itemId: Long, action: app.ui.ShareHelper.ShareAction?) {

        val listener = context as? ShareHelper.ShareListener

        val card = dbAdapter.getItem(itemId)
        val shareUrl = shareService.buildCardLink(itemId)

        // If either the item or its link is missing, an error toast is shown and the listener is
        // still told the item was shared. Nothing else runs.
        if (card == null || shareUrl == null) {
            Toast.makeText(context, ResourceIdsPrimary.G5, Toast.LENGTH_LONG).show()
            listener?.onItemShared(itemId)
            return
        }

        val displayName = CardDisplayName.fromCard(card)

        val shareDetails = ShareDetails(
            card.itemId,
            card.isCreator,
            shareUrl,
            card.mainTitle,
            displayName
        )

        if (action != null)
            shareDialogFactory.performAction(context, shareDetails, action, listener)
        else
            shareDialogFactory.showShareOptionsDialog(context, shareDetails, null, listener)
    }
}
