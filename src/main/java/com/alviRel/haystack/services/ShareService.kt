/*
 * Builds the text for sharing a card and hands it to an email app, an SMS app or the system share
 * chooser. Each public share method first records the share, casting the activity to BaseActivity
 * for the analytics call and sending a sharing statistic with its own numeric code. Most of them
 * also mark the item as last used. Then, depending on whether the user is the card's creator, each
 * picks one of the private message builders and passes the result to a matching private send
 * helper.
 */
package com.alviRel.haystack.services

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Telephony

import com.alviRel.haystack.R
import com.alviRel.haystack.activities.BaseActivity
import com.alviRel.haystack.analytics.Action
import com.alviRel.haystack.analytics.Analytics
import com.alviRel.haystack.communication.CommunicationConstants
import com.alviRel.haystack.data.CompanyRepo
import com.alviRel.haystack.database.DbAdapter
import com.alviRel.haystack.model.ActionType
import com.alviRel.haystack.model.ByLineBuilder
import com.alviRel.haystack.model.Card
import com.alviRel.haystack.model.ShareDetails
import com.alviRel.haystack.model.UserSettings
import app.util2.CollectionUtils
import com.alviRel.haystack.utils.DialogUtils
import com.alviRel.haystack.utils.Logger
import com.alviRel.haystack.utils.StrSubstitutor

import java.util.Locale

class ShareService(private val context: Context, private val dbAdapter: DbAdapter, private val analytics: Analytics,
                   companyRepo: CompanyRepo, private val userSettings: UserSettings, private val itemService: ItemService) {

    /**
     * Long email body for a card the user did not create, formatted from the title and the share
     * URL.
     */
    private fun buildLongMessage(data: ShareDetails): String {
        return context.getString(R.string.sharing_other_message_long, data.mainTitle, data.shareUrl)
    }

    /**
     * Short text with the same two values, used for SMS and the chooser when the user is not the
     * creator.
     */
    private fun buildShortMessage(data: ShareDetails): String {
        return context.getString(R.string.sharing_other_message_short, data.mainTitle, data.shareUrl)
    }

    /**
     * Creator's email body, built as the user's exchange message, then the URL, then the
     * signature, with a blank line between each.
     */
    private fun buildSubstitutedMessage(data: ShareDetails): String {
        val replacements = HashMap<String, String?>()
        replacements["message"] = userSettings.getExchangeMessage()
        replacements["url"] = data.shareUrl
        replacements["signature"] = buildSignature(data)

        val substitutor = StrSubstitutor(replacements)
        val template = "\${message}\n\n\${url}\n\n\${signature}"
        val resolved = substitutor.h(template)

        // The !! throws if the substitutor returns null. trim drops every character up to and
        // including space from both ends, so no newlines are left at the start or end.
        return resolved!!.trim { it <= ' ' }
    }

    /**
     * Creator's short text. With exchange message "Hi", title "Ann" and URL u, the result is "Hi",
     * a space, the sent-by text for Ann, a blank line, then u. With no title the sent-by part is
     * left out.
     */
    private fun buildSelfMessage(data: ShareDetails): String {
        var message = userSettings.getExchangeMessage()
        val name = data.mainTitle
        if (name != null && name.length > 0) {
            message = message + " " + context.getString(R.string.sharing_self_sent_by, name)
        }

        // Locale.ENGLISH keeps the format independent of the device locale. The pattern only
        // appends two newlines and the URL.
        message = message + String.format(Locale.ENGLISH, "\n\n%1\$s", data.shareUrl)

        return message
    }

    /**
     * Adds the title and then the byline, each only when non-null and non-empty, and joins them
     * with newlines. With both missing, the list passed to join is empty.
     */
    private fun buildSignature(data: ShareDetails): String {
        val lines = ArrayList<String>(2)

        val name = data.mainTitle
        if (name != null && name.length > 0) {
            lines.add(name)
        }

        val company = data.mainByLine
        if (company != null && company.length > 0) {
            lines.add(company)
        }

        return CollectionUtils.join(lines, "\n")
    }

    private fun sendEmail(activity: Activity, subject: String, message: String) {
        // Uri.encode escapes spaces, ampersands and newlines, so the subject and body cannot break
        // the mailto query. SENDTO with a mailto URI limits the choice to mail handlers.
        val mailtoUrl = "mailto:?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(message)
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(mailtoUrl))
        try {
            activity.startActivity(emailIntent)
        } catch (ex: Exception) {
            // A failed start is only logged, and the user sees nothing.
            Logger.log(Logger.LogLevel.Error, "There was an error while sharing via EMAIL", ex)
        }

    }

    /**
     * A null chooserTitle is passed through as the chooser title.
     */
    private fun sendViaChooser(activity: Activity, chooserTitle: String?, message: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, message)
        activity.startActivity(Intent.createChooser(shareIntent, chooserTitle))
    }


    /**
     * On API 19 and above this targets the default SMS app. For the two package names checked, it
     * sends plain text through ACTION_SEND and leaves out the number. Any other app gets an sms:
     * URI with the number and an sms_body extra.
     */
    private fun sendSms(activity: Activity, message: String, phoneNumber: String) {
        if (Build.VERSION.SDK_INT >= 19) {
            val defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(activity)
            val sendIntent: Intent
            if (defaultSmsPackageName == "com.google.android.apps.babel" || defaultSmsPackageName == "com.google.android.talk") {
                sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_TEXT, message)
            } else {
                // other messaging apps, send as a SMS
                sendIntent = Intent(Intent.ACTION_SENDTO)
                sendIntent.data = Uri.parse("sms:" + phoneNumber)
                sendIntent.putExtra("sms_body", message)
            }

            // The intent is pinned to the default package. If no activity in that package resolves
            // it, the package is cleared so any matching app can take it.
            sendIntent.`package` = defaultSmsPackageName
            val packageManager = activity.getPackageManager()
            val packageManagerActivitiesList = packageManager.queryIntentActivities(sendIntent, 0)
            val appFound = packageManagerActivitiesList.size != 0

            if (!appFound) {
                sendIntent.`package` = null
            }
            sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(sendIntent)
        } else {
            // Below API 19 there is no default-SMS lookup, so an sms: VIEW intent is used.
            val sendIntent = Intent(Intent.ACTION_VIEW)
            sendIntent.data = Uri.parse("sms:" + phoneNumber)
            sendIntent.putExtra("sms_body", message)
            sendIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(sendIntent)
        }
    }

    // returns true, if any activity is available to handle message
    private fun trySmsIntent(activity: Activity, message: String): Boolean {
        val pm = context.getPackageManager()
        var intent: Intent

        // This branch needs a level strictly above KITKAT, so API 19 itself goes straight to the
        // VIEW fallback below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            val sender = Telephony.Sms.getDefaultSmsPackage(context)
            intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, message)
            if (sender != null) {
                intent.`package` = sender
            }

            // resolveActivity is checked before each startActivity, so an intent is only started
            // when something can handle it. The method returns after the first one that resolves.
            if (intent.resolveActivity(pm) != null) {
                activity.startActivity(intent)
                return true
            }

            val log = String.format(Locale.US, "Preferred SMS intent failed %s", intent)
            Logger.error("", log)
        }

        // Fallback: an sms: URI with no recipient, so the user picks the contact in the SMS app.
        intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("sms:")
        intent.putExtra("sms_body", message)
        if (intent.resolveActivity(pm) != null) {
            activity.startActivity(intent)
            return true
        }

        val log = String.format(Locale.US, "No active found to handle sms intent. %s", intent)
        Logger.error("", log)

        return false
    }

    fun syncItem(itemId: Long) {
        // Wraps the single id in a list and passes null as the third argument.
        NetworkServiceManager.startFetchShareCodes(CollectionUtils.listOf(itemId), context, null)
    }

    /**
     * Returns null when there is no share data row or no share code yet. A non-null cosmeticPath
     * selects the linked URL variant, and the owner flag goes to either builder.
     */
    fun buildCardShareText(itemId: Long): String? {
        val shareData = dbAdapter.getCardShareData(itemId)
        if (shareData == null || shareData.shareCode == null)
            return null

        return if (shareData.cosmeticPath != null)
            CommunicationConstants.linkedItemCardUrl(shareData.shareCode, shareData.cosmeticPath, shareData.isUserOwner)
        else
            CommunicationConstants.itemCardUrl(shareData.shareCode, shareData.isUserOwner)

    }

    @TargetApi(19)
    fun shareItemBySms(item: Card, phoneNumber: String?, activity: Activity) {
        // A null number becomes empty, so the sms: URI carries no recipient.
        val number = phoneNumber ?: ""

        analytics.logAction(activity as BaseActivity, Action.Shared, "sms")
        NetworkServiceManager.sendStatistic(context, ActionType.Sharing, 4, item.itemId)
        itemService.updateLastUsed(item.itemId)
        // The !! throws when buildCardShareText returns null, so the item must already have a
        // share code stored.
        val shareData = ShareDetails(item.itemId, item.isCreator, buildCardShareText(item.itemId)!!,
                item.mainTitle, ByLineBuilder.buildByLine(item))

        val message = if (item.isCreator) buildSelfMessage(shareData) else buildShortMessage(shareData)
        sendSms(activity, message, number)
    }

    /**
     * Unlike the email and SMS paths, this one does not update the item's last-used time.
     */
    fun shareMore(shareData: ShareDetails, activity: Activity) {
        analytics.logAction(activity as BaseActivity, Action.Shared, "more")
        NetworkServiceManager.sendStatistic(context, ActionType.Sharing, 5, shareData.itemId)

        val message = if (shareData.isCreator) buildSelfMessage(shareData) else buildShortMessage(shareData)
        var chooserTitle: String? = null
        // The chooser gets a title only when the card title is non-empty. Otherwise it is given
        // null.
        if (shareData.mainTitle != null && shareData.mainTitle.length > 0) {
            chooserTitle = context.getString(R.string.dialog_share_title, shareData.mainTitle)
        }

        sendViaChooser(activity, chooserTitle, message)
    }

    fun shareEmail(shareData: ShareDetails, activity: Activity) {
        analytics.logAction(activity as BaseActivity, Action.Shared, "email")
        NetworkServiceManager.sendStatistic(context, ActionType.Sharing, 1, shareData.itemId)
        itemService.updateLastUsed(shareData.itemId)

        val subject: String
        val message: String
        // The creator gets the fixed subject and the substituted body. Everyone else gets a
        // subject formatted with the card title and the long message.
        if (shareData.isCreator) {
            subject = context.getString(R.string.sharing_self_subject)
            message = buildSubstitutedMessage(shareData)
        } else {
            subject = context.getString(R.string.sharing_other_subject, shareData.mainTitle)
            message = buildLongMessage(shareData)
        }

        sendEmail(activity, subject, message)
    }

    fun shareSms(shareData: ShareDetails, activity: Activity) {
        analytics.logAction(activity as BaseActivity, Action.Shared, "sms")
        NetworkServiceManager.sendStatistic(context, ActionType.Sharing, 4, shareData.itemId)
        itemService.updateLastUsed(shareData.itemId)

        val short = if (shareData.isCreator) buildSelfMessage(shareData) else buildShortMessage(shareData)
        // When trySmsIntent finds no handler, a failure dialog is shown instead.
        if (!trySmsIntent(activity, short)) {
            DialogUtils.createDialog(activity, R.string.dialog_failure_sms_intent_title, R.string.dialog_failure_sms_intent_message)
        }
    }

    /**
     * Only sends the statistic, with no analytics action and no last-used update.
     */
    fun trackShare(shareData: ShareDetails) {
        NetworkServiceManager.sendStatistic(context, ActionType.Sharing, 3, shareData.itemId)
    }
}
