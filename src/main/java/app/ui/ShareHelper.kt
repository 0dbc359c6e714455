/*
 * Carries out share actions for a card on top of the app-level share helper passed in.
 * performAction maps one ShareAction to the matching helper call, or to the QR code dialog built
 * here, and then passes the item id to the optional listener. showShareOptionsDialog lists four of
 * the actions and sends the tapped one back through performAction with the same context, details
 * and listener.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.model.ShareDetails
import app.util2.AppLogger
import com.alviRel.haystack.R
import com.alviRel.haystack.qr.QRCodeEncoder
import com.google.zxing.WriterException

/**
 * Runs a share action for a card, or lets the user pick one from the share options dialog,
 * through the app-level share helper.
 */
class ShareHelper(private val shareHelper: app.haystack.edit.ShareHelper) {

    /**
     * Called by performAction right after the action is started, not when the user finishes
     * sharing.
     */
    interface ShareListener {
        fun onItemShared(itemId: Long)
    }

    enum class ShareAction {
        CopyLink,
        More,
        Email,
        Sms,
        QrCode,
    }

    /**
     * Email, SMS and "more" need an Activity context.
     */
    fun performAction(
        context: Context,
        shareDetails: ShareDetails,
        action: ShareAction,
        listener: ShareListener?,
    ) {
        // A context that isn't an Activity throws ClassCastException for More, Email and Sms.
        // CopyLink and QrCode accept any Context.
        when (action) {
            ShareAction.CopyLink -> shareHelper.copyShareText(context, shareDetails)
            ShareAction.More -> shareHelper.shareViaChooser(shareDetails, context as Activity)
            ShareAction.Email -> shareHelper.shareViaEmail(shareDetails, context as Activity)
            ShareAction.Sms -> shareHelper.shareViaSms(shareDetails, context as Activity)
            ShareAction.QrCode -> showQrCodeDialog(context, shareDetails)
        }
        // Runs for every action, including a QR code whose encoding failed.
        listener?.onItemShared(shareDetails.itemId)
    }

    fun showShareOptionsDialog(
        context: Context,
        shareDetails: ShareDetails,
        header: String?,
        listener: ShareListener?,
    ) {
        // actions and titles are parallel arrays, so tapping row 2 runs QrCode. CopyLink isn't
        // offered in this dialog.
        val actions = arrayOf(ShareAction.Email, ShareAction.Sms, ShareAction.QrCode, ShareAction.More)
        val titles = arrayOf<CharSequence>(
            context.getString(R.string.dialog_share_button_email),
            context.getString(R.string.dialog_share_button_sms),
            context.getString(R.string.dialog_share_button_qr_code),
            context.getString(R.string.dialog_share_button_more),
        )
        // Without a header, the title is formatted from mainTitle, or from an empty string when
        // mainTitle is null.
        AlertDialog.Builder(context)
            .setTitle(header ?: context.getString(R.string.dialog_share_title, shareDetails.mainTitle ?: ""))
            .setItems(titles) { _, which -> performAction(context, shareDetails, actions[which], listener) }
            .show()
    }

    private fun showQrCodeDialog(context: Context, shareDetails: ShareDetails) {
        // The event is recorded before encoding, so it is counted even when the code can't be
        // rendered.
        shareHelper.recordShareEvent(shareDetails)
        val image = ImageView(context)
        // If encoding throws WriterException, the error is logged and the dialog below still opens
        // with an empty image.
        try {
            image.setImageBitmap(QRCodeEncoder(shareDetails.shareUrl, null, 1024).render())
        } catch (e: WriterException) {
            AppLogger.errorWithException("Could not generate qr code", e)
        }
        AlertDialog.Builder(context)
            .setView(image)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
