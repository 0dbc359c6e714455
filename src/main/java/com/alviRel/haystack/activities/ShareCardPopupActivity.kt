/*
 * Picks a card and hands it to the injected share handler, with the share action taken from the
 * "action" extra. onStart drives the flow: if the item_id extra names a stored card it is shared
 * at once; otherwise every stored item is loaded and an empty list shows a create-card prompt, a
 * single item is shared directly, and several items open a selection list. The activity finishes
 * when the selection is null, when the no-cards prompt is dismissed, or when onItemShared reports
 * a finished share. Because the work sits in onStart, it repeats each time the activity becomes
 * visible again.
 */
package com.alviRel.haystack.activities

import android.content.DialogInterface
import android.os.Bundle
import javax.inject.Inject
import app.account.UserSessionManager
import app.activity.injection.BaseActivity
import app.model.Card
import com.alviRel.haystack.R
import app.storage.ItemRepository
import app.ui.ItemActionListener
import app.ui.ShareHelper
import app.ui.ShareHelper.ShareAction
import app.util2.DefaultNavigator
import com.alviRel.haystack.utils.DialogUtils
import app.di.AndroidInjection
import share.ShareCardListDialog

class ShareCardPopupActivity : BaseActivity("share"),
    ShareCardListDialog.ShareCardSelectionListener,
    ShareHelper.ShareListener {
    @Inject
    lateinit var itemRepository: ItemRepository

    @Inject
    lateinit var userSessionManager: UserSessionManager

    @Inject
    lateinit var navigation: DefaultNavigator

    @Inject
    lateinit var shareNavigator: ItemActionListener

    private val action: String?
        get() = intent?.getStringExtra("action")

    private val itemId: Long?
        get() {
            // -1 is both the default for a missing extra and the marker for "no item", so a stored
            // id of -1 is treated as absent.
            val itemId = intent?.getLongExtra("item_id", -1L)
            return when (itemId) {
                -1L -> null
                else -> itemId
            }
        }

    private fun showActionDialog() {
        DialogUtils.createAlertBuilder(this)
            .setTitle(R.string.no_cards_dialog_title)
            .setMessage(R.string.no_cards_dialog_message)
            .setPositiveButton(R.string.create_card_action) {
                    dialog: DialogInterface?,
                    i: Int,
                ->
                onDialogPositive(dialog, i)
            }
            .setNegativeButton(R.string.not_now, null)
            .show()
            .setOnDismissListener { dialog: DialogInterface -> onDialogDismissed(dialog) }
    }

    private fun onDialogPositive(
        dialog: DialogInterface?,
        which: Int,
    ) {
        navigation.openCreateFromList(this)
    }

    private fun onDialogDismissed(dialog: DialogInterface?) {
        finish()
    }

    /**
     * Callback for when a card has been selected to be shared.
     *
     * @param card The item that was selected, if any.
     * If `card` is null the activity is finished.
     */
    override fun onCardSelected(card: Card?) {
        when (card) {
            null -> {
                finish()
            }

            else -> {
                // An unknown or missing action maps to null, which is passed on to onItemAction
                // unchanged.
                val shareAction: ShareAction? =
                    when (action) {
                        "copy" -> ShareAction.CopyLink
                        "more" -> ShareAction.More
                        "email" -> ShareAction.Email
                        "sms" -> ShareAction.Sms
                        "qr" -> ShareAction.QrCode

                        else -> {
                            null
                        }
                    }
                shareNavigator.onItemAction(card.itemId, shareAction)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this, this)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Reading the getter into a local lets the when branch smart-cast it to a non-null Long.
        val itemId = itemId
        when (itemId) {
            null -> {}

            else -> {
                val card: Card? = itemRepository.getItem(itemId)
                if (card != null) {
                    onCardSelected(card)
                    // Returning here skips the list lookup; an id with no stored card falls
                    // through to the list path below.
                    return
                }
            }
        }
        // This waits synchronously for the first emitted list, holding up onStart until the
        // repository answers.
        val itemsList: List<Card> = itemRepository.observeItems().first().toBlocking().first()
        when {
            itemsList.isEmpty() -> {
                showActionDialog()
            }

            itemsList.size == 1 -> {
                onCardSelected(itemsList[0])
            }

            else -> {
                // The choice made in this dialog is handled by onCardSelected, since the activity
                // implements ShareCardSelectionListener.
                ShareCardListDialog()
                    .withItems(itemsList)
                    .withTitle(getString(R.string.share_this_card))
                    .withCancelText(getString(R.string.cancel))
                    .show(supportFragmentManager, null)
            }
        }
    }

    override fun onItemShared(itemId: Long) {
        // Closes the popup once the share handler reports a completed share.
        finish()
    }

    companion object
}
