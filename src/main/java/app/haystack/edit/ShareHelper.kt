package app.haystack.edit

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.app.Activity
import android.widget.Toast
import app.analytics.SaveStatisticUseCase
import app.model.ActionType
import app.model.AppPreferences
import app.model.ShareDetails
import com.alviRel.haystack.R
import app.storage.ItemRepository
import app.util2.AppLogger
import app.util2.CollectionUtils
import com.alviRel.haystack.utils.DialogUtils
import app.util2.SmsSender
import app.util2.StringTemplate
import app.util2.getValue
import com.alviRel.haystack.services.ShareHashEnqueuer
import java.util.Locale
import javax.inject.Provider

/**
 * Handles sharing a card by text, SMS, email and clipboard, builds card links
 * and records statistics for sharing actions.
 */
class ShareHelper(
  private val context: Application,
  private val dbAdapter: ItemRepository,
  private val userSettings: AppPreferences,
  private val itemService: ItemService,
  private val saveStatistics: SaveStatisticUseCase,
  private val fetchUserShareHashesInBackground: ShareHashEnqueuer,
  private val smsComposer: SmsSender,
  clipboardManager: Provider<ClipboardManager>,
  private val cardLinkHost: String,
) {
  /**
   * Fetches the share hashes of the given card in the background.
   */
  fun refreshShareHashes(itemId: Long) {
    fetchUserShareHashesInBackground.enqueueFetchShareHashes(listOf(itemId))
  }

  /**
   * Returns the current share link for a card, including domain, cosmetic path, and the correct link type
   * (view-only vs full exchange). Returns `null` if the link info or its share code is unavailable.
   */
  fun buildCardLink(itemId: Long): String? {
    // Null when there is no link info or no share code yet; refreshShareHashes can fetch them in
    // the background.
    val shareData = dbAdapter.getBarcodeInfo(itemId) ?: return null
    val code = shareData.shareCode ?: return null
    val useExchange = shareData.isUserOwner
    val cosmeticPath = shareData.cosmeticPath

    var url =
      if (cosmeticPath == null) {
        "https://$cardLinkHost/items/$code/"
      } else {
        "https://$cardLinkHost/$cosmeticPath/items/$code/"
      }

    // Links to cards the user doesn't own get "?exchange=false", which parseItemUrl reads as no
    // exchange.
    if (!useExchange) {
      url += "?exchange=false"
    }
    return url
  }

  /**
   * Copies the card link to the clipboard and shows a toast.
   */
  fun copyShareText(
    context: Context,
    shareDetails: ShareDetails,
  ) {
    val clipData = ClipData.newPlainText(null, shareDetails.shareUrl)
    clipboardManager.setPrimaryClip(clipData)
    // Newer Android versions confirm clipboard copies themselves, so the toast is only shown up to API 31.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
      Toast.makeText(context, R.string.clipboardToastText, Toast.LENGTH_SHORT).show()
    }
  }

  /**
   * Opens the system share chooser dialog with the card link and records analytics.
   */
  fun shareViaChooser(
    shareDetails: ShareDetails,
    activity: Activity,
  ) {
    saveStatistics(ActionType.Sharing, 5, shareDetails.itemId)
    val shareText =
      if (shareDetails.isCreator) {
        buildExchangeMessage(shareDetails)
      } else {
        buildShareBody(shareDetails)
      }
    sendTextIntent(
      activity,
      if (!shareDetails.mainTitle.isNullOrEmpty()) {
        context.getString(
          R.string.shareDialogTitle,
          shareDetails.mainTitle,
        )
      } else {
        null
      },
      shareText,
    )
  }

  /**
   * Opens the email compose dialog with the card link and records analytics.
   * Considers whether the user is the card creator to decide whether an exchange-request body is appropriate.
   */
  fun shareViaEmail(
    shareDetails: ShareDetails,
    activity: Activity,
  ) {
    saveStatistics(ActionType.Sharing, 1, shareDetails.itemId)
    itemService.updateLastAccessed(shareDetails.itemId)
    val shareSubject: String
    val shareBody: String
    // The creator gets the templated exchange body with message, link and signature; others get
    // the title and link.
    if (shareDetails.isCreator) {
      shareSubject = context.getString(R.string.shareSubjectExchange)
      shareBody = buildSmsMessage(shareDetails)
    } else {
      shareSubject = context.getString(R.string.shareSubject, shareDetails.mainTitle)
      shareBody = buildShareEmailBody(shareDetails)
    }

    sendEmail(activity, shareSubject, shareBody)
  }

  /**
   * Opens an SMS compose screen with the card link and records analytics.
   * Shows a dialog if the message could not be composed.
   */
  fun shareViaSms(
    shareDetails: ShareDetails,
    activity: Activity,
  ) {
    saveStatistics(ActionType.Sharing, 4, shareDetails.itemId)
    itemService.updateLastAccessed(shareDetails.itemId)
    val message =
      if (shareDetails.isCreator) {
        buildExchangeMessage(shareDetails)
      } else {
        buildShareBody(shareDetails)
      }

    // A false return means no message could be composed, so the user is told instead.
    if (!smsComposer.sendSms(activity, message)) {
      DialogUtils.showResourceDialog(
        activity,
        R.string.noMessagingTitle,
        R.string.noMessagingMessage,
      )
    }
  }

  /**
   * Records an analytics event for a generic share action.
   */
  fun recordShareEvent(shareDetails: ShareDetails) {
    saveStatistics(ActionType.Sharing, 3, shareDetails.itemId)
  }

  /**
   * Builds the share text from the card title and link.
   */
  private fun buildShareBody(shareDetails: ShareDetails): String =
    context.getString(R.string.shareBody, shareDetails.mainTitle, shareDetails.shareUrl)

  /**
   * Builds the email body from the card title and link.
   */
  private fun buildShareEmailBody(shareDetails: ShareDetails): String =
    context.getString(R.string.shareEmailBody, shareDetails.mainTitle, shareDetails.shareUrl)

  /**
   * Builds the exchange message with the card link and signature.
   */
  private fun buildSmsMessage(shareDetails: ShareDetails): String {
    // The result is trimmed, so an empty message or signature leaves no blank lines at the ends:
    // with an empty message, "\n\nurl\n\nTitle" becomes "url\n\nTitle".
    return StringTemplate(
      hashMapOf(
        "message" to userSettings.getExchangeMessage(),
        "url" to shareDetails.shareUrl,
        "signature" to joinShareLinks(shareDetails),
      ),
    ).render("\${message}\n\n\${url}\n\n\${signature}")!!.trim()
  }

  /**
   * Builds the directed exchange message.
   */
  private fun buildExchangeMessage(shareDetails: ShareDetails): String {
    var shareText: String = userSettings.getExchangeMessage()

    // The title phrase is only appended when there is a title; the link always follows after a
    // blank line.
    if (!shareDetails.mainTitle.isNullOrEmpty()) {
      shareText +=
        " " +
        context.getString(
          R.string.shareExchangeText,
          shareDetails.mainTitle,
        )
    }

    shareText += String.format(Locale.ENGLISH, "\n\n%1\$s", shareDetails.shareUrl)
    return shareText
  }

  /**
   * Joins the card's title and byline with newline separators, skipping empty ones.
   */
  private fun joinShareLinks(shareDetails: ShareDetails): String {
    // Holds at most the title and the byline.
    val lines = ArrayList<CharSequence>(2)

    if (!shareDetails.mainTitle.isNullOrEmpty()) {
      lines.add(shareDetails.mainTitle)
    }
    if (!shareDetails.mainByLine.isNullOrEmpty()) {
      lines.add(shareDetails.mainByLine)
    }

    return CollectionUtils.join(lines, "\n")
  }

  private val clipboardManager by clipboardManager

  private fun sendEmail(
    activity: Activity,
    subject: String?,
    shareBody: String?,
  ) {
    // Subject and body are percent-encoded, so spaces, "&" or newlines in them don't break the
    // mailto query.
    val uriText = "mailto:?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(shareBody)
    val uri = Uri.parse(uriText)
    val emailIntent = Intent(Intent.ACTION_SENDTO, uri)

    // Starting the email activity fails when no app handles mailto; the error is only logged and
    // the user gets no feedback.
    try {
      activity.startActivity(emailIntent)
    } catch (e: Exception) {
      AppLogger.errorWithException("There was an error while sharing via EMAIL", e)
    }
  }

  private fun sendTextIntent(
    activity: Activity,
    chooserTitle: String?,
    shareBody: String?,
  ) {
    // Plain text only; the chooser lets the user pick any app that accepts text.
    val sharingIntent = Intent(Intent.ACTION_SEND)
    sharingIntent.setType("text/plain")
    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
    activity.startActivity(Intent.createChooser(sharingIntent, chooserTitle))
  }
}
