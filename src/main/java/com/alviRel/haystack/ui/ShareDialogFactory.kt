/*
 * Builds and shows the share dialog for a stored card, plus a follow-up dialog that displays the
 * share URL as a QR code. createShareDialog takes the database adapter, analytics and share
 * service from the application's baseComponent. It loads the card and its share URL, wraps them in
 * ShareDetails and lists four options. A tap goes through handleShareOption, which uses the
 * option's actionId to pick the ShareService call. The OnShareListener gets onShareCompleted right
 * after email, SMS or other-app sharing, after the QR dialog is dismissed, or when the option list
 * is cancelled. DialogShareNavigator exposes this flow through ShareNavigator.
 */
package com.alviRel.haystack.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.zxing.WriterException
import com.alviRel.haystack.HaystackApplication
import com.alviRel.haystack.R
import com.alviRel.haystack.analytics.Analytics
import com.alviRel.haystack.databinding.DialogShareQrBinding
import com.alviRel.haystack.dialogs.DialogOption
import com.alviRel.haystack.dialogs.DialogOptionAdapter
import com.alviRel.haystack.model.ByLineBuilder
import com.alviRel.haystack.model.Card
import com.alviRel.haystack.model.ShareDetails
import com.alviRel.haystack.qr.QRCodeEncoder
import com.alviRel.haystack.services.ShareService
import com.alviRel.haystack.utils.DialogUtils
import com.alviRel.haystack.utils.Logger

object ShareDialogFactory {
    /**
     * Receives the item id when a share flow ends, including cancellation, so the callback does
     * not mean something was sent.
     */
    interface OnShareListener {
        fun onShareCompleted(itemId: Long)
    }

    /**
     * actionId selects the branch in handleShareOption; toString returns the option's text instead
     * of the default object description.
     */
    private class ShareOption(title: String, iconId: Int, val actionId: Int) :
        DialogOption(title, iconId) {

        override fun toString(): String {
            return text
        }
    }

    /**
     * If encoding throws WriterException, the error is logged and the dialog still opens without
     * an image. The Done button only dismisses, and completion is reported from the dismiss
     * listener. Done, back and outside taps therefore all notify the listener.
     */
    @SuppressLint("InflateParams")
    private fun showQrCodeDialog(
        context: Context,
        shareDetails: ShareDetails,
        shareListener: OnShareListener?
    ) {
        val binding = DialogShareQrBinding.inflate(LayoutInflater.from(context))
        val encoder = QRCodeEncoder(shareDetails.shareUrl, null, 1024)
        try {
            val bitmap = encoder.render()
            binding.qrImage.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            Logger.errorWithThrowable("Could not generate qr code", e)
        }

        val dialog = DialogUtils.createAlertBuilder(context)
            .setView(binding.root)
            .create()
        dialog.show()
        dialog.setOnDismissListener { di -> onQrDialogDismissed(shareListener, shareDetails, di) }
        binding.doneButton.setOnClickListener { view -> dismissDialog(dialog, view) }
    }

    @JvmStatic
    fun createShareDialog(
        context: Context, itemId: Long,
        optionalHeader: String?, listener: OnShareListener?
    ): AlertDialog? {
        val baseComponent = (context.applicationContext as HaystackApplication).baseComponent
        val dbAdapter = baseComponent.dbAdapter
        val analytics = baseComponent.analytics
        val shareService = baseComponent.shareService
        val card = dbAdapter.getCard(itemId)
        if (card == null) return null
        val shareUrl = shareService.getShareUrl(itemId)
        if (shareUrl == null) {
            Toast.makeText(context, R.string.toast_error_share, Toast.LENGTH_LONG).show()
            return null
        }
        val cardItemId = card.itemId
        val isCreator = card.isCreator
        val title = card.mainTitle
        val byLine = ByLineBuilder.buildFromCard(card)
        val details = ShareDetails(cardItemId, isCreator, shareUrl, title, byLine)
        // Action ids: 1 email, 2 SMS, 5 more, 6 QR code
        val shareOptions = mutableListOf(
                ShareOption(
                    context.getString(R.string.dialog_share_button_email),
                    R.drawable.ic_share_email,
                    1
                ),
                ShareOption(
                    context.getString(R.string.dialog_share_button_sms),
                    R.drawable.ic_share_sms,
                    2
                ),
                ShareOption(
                    context.getString(R.string.dialog_share_button_qr_code),
                    R.drawable.ic_share_qr_code,
                    6
                )
            )
        // Appended last, so the rows read email, SMS, QR code, more; dispatch uses actionId, not
        // position, so reordering is harmless.
        shareOptions.add(
            ShareOption(
                context.getString(R.string.dialog_share_button_more),
                R.drawable.ic_share_more,
                5
            )
        )
        val builder = DialogUtils.createAlertBuilder(context)
        // An explicit header wins; otherwise the title is formatted from the card's mainTitle,
        // with "The person" used when it is null.
        if (optionalHeader == null) {
            if (details.mainTitle != null) builder.setTitle(
                context.getString(
                    R.string.dialog_share_title,
                    details.mainTitle
                )
            ) else builder.setTitle(context.getString(R.string.dialog_share_title, "The person"))
        } else {
            builder.setTitle(optionalHeader)
        }
        val adapter = DialogOptionAdapter<ShareOption>(
            context, shareOptions,
            R.layout.list_item_dialog_option_share
        )
        adapter.setIconTint(null)
        // i is the tapped row position, turned back into a ShareOption through the same adapter.
        builder.setAdapter(adapter) { di, i ->
            handleShareOption(
                adapter,
                shareService,
                details,
                context,
                analytics,
                card,
                listener,
                itemId,
                di,
                i
            )
        }
        val dialog = builder.create()
        dialog.show()
        // Only cancellation (back or outside tap) reports here; choosing an item dismisses without
        // cancelling, so it is reported by handleShareOption or the QR dialog instead.
        dialog.setOnCancelListener { di -> onShareCancelled(listener, details, di) }
        return dialog
    }

    /**
     * The email, SMS and other-apps options cast context to Activity, so they need an Activity
     * context. Each of them logs an analytics event with source "Share menu"; the QR option logs
     * none. Any other actionId throws IllegalStateException.
     */
    private fun handleShareOption(
        adapter: DialogOptionAdapter<*>, shareService: ShareService,
        details: ShareDetails, context: Context, analytics: Analytics, card: Card,
        listener: OnShareListener?, itemId: Long, di: DialogInterface, i: Int
    ) {
        val option = adapter.getItem(i) as ShareOption
        when (option.actionId) {
            1 -> {
                shareService.shareByEmail(details, context as Activity)
                analytics.trackCardShared(
                    card.isCreator, card.itemId, "Share menu",
                    "Email"
                )
            }
            2 -> {
                shareService.shareBySms(details, context as Activity)
                analytics.trackCardShared(
                    card.isCreator, card.itemId, "Share menu",
                    "Message"
                )
            }
            5 -> {
                shareService.shareWithOtherApps(details, context as Activity)
                analytics.trackCardShared(
                    card.isCreator, card.itemId, "Share menu",
                    "Other"
                )
            }
            6 -> {
                shareService.shareByQrCode(details)
                showQrCodeDialog(context, details, listener)
            }
            else -> throw IllegalStateException("Action id was invalid")
        }

        // Runs for every valid option, including QR, where it happens while the QR dialog is still
        // open.
        shareService.markAsShared(itemId)
        //Don't complete the share action just yet. Qr Code visualization is pending
        if (option.actionId != 6 && listener != null) {
            listener.onShareCompleted(itemId)
        }
    }

    /**
     * Passes context as the listener only when it implements OnShareListener; otherwise completion
     * callbacks go nowhere. The returned dialog is ignored.
     */
    class DialogShareNavigator(private val context: Context) : ShareNavigator {
        override fun navigate(itemId: Long) {
            createShareDialog(context, itemId, null, context as? OnShareListener)
        }
    }

    /**
     * Reports using the item id stored in ShareDetails, which is the card's itemId.
     */
    private fun onQrDialogDismissed(
        listener: OnShareListener?,
        shareDetails: ShareDetails,
        di: DialogInterface
    ) {
        listener?.onShareCompleted(shareDetails.itemId)
    }

    private fun dismissDialog(
        dialog: AlertDialog,
        view: View
    ) {
        dialog.dismiss()
    }

    private fun onShareCancelled(
        listener: OnShareListener?,
        shareDetails: ShareDetails,
        di: DialogInterface
    ) {
        listener?.onShareCompleted(shareDetails.itemId)
    }
}
