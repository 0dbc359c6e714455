/*
 * Turns incoming push bundles that carry an mp_message key into notifications shown by the push
 * listener service. handle first checks for the key. buildNotificationData then reads the mp_
 * fields, fills in a title if none is given and picks the intent to open on tap. handle returns
 * true only when a notification was actually shown, and false for any other bundle.
 */
package com.alviRel.haystack.mixpanel

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import com.alviRel.haystack.R
import com.alviRel.haystack.common.Intents
import com.alviRel.haystack.push.PushHandler
import com.alviRel.haystack.push.PushListenerService

class MixpanelPushHandler(private val context: Context) : PushHandler {

    private fun isMixpanelMessage(bundle: Bundle?): Boolean {
        // A null bundle counts as not a Mixpanel message, so handle never reaches its !! with a
        // null bundle.
        return bundle?.containsKey("mp_message") ?: false
    }

    private fun buildNotificationData(bundle: Bundle): PushListenerService.NotificationData? {
        val packageManager = context.packageManager
        var appInfo: ApplicationInfo? = null

        try {
            // If the package lookup fails, appInfo stays null and the application-label fallback
            // for the title is skipped.
            appInfo = packageManager.getApplicationInfo(context.packageName, 0)
        } catch (ignored: PackageManager.NameNotFoundException) {
        }

        var title = bundle.getString("mp_title")
        val message = bundle.getString("mp_message")
        val callToAction = bundle.getString("mp_cta")
        val action = bundle.getString("action")
        // itemId is sent as a string and parsed here. A missing key gives 0, which turns off the
        // edit route below.
        val itemId = if (bundle.containsKey("itemId")) java.lang.Long.parseLong(bundle.getString("itemId")) else 0L
        var intent: Intent? = null

        if (message == null) {
            return null
        }

        // If a title doesn't exist, use the application label instead.
        if (title == null && appInfo != null) {
            title = packageManager.getApplicationLabel(appInfo).toString()
        }

        if (title == null) {
            title = "A message for you"
        }

        // The edit route needs a positive id. For example, action "edit" with itemId "0" matches
        // neither branch, so the URL intent is used.
        if (MixpanelAction.editAction == action && itemId > 0) {
            intent = Intents.newEditIntent(context, itemId).addCategory(Intent.CATEGORY_DEFAULT)
        } else if (MixpanelAction.findContactsAction == action) {
            intent = Intents.newFindContactsIntent(context).addCategory(Intent.CATEGORY_DEFAULT)
        }

        // When no action matched, the tap intent is built from the mp_cta value instead.
        val outgoingIntent = intent ?: PushListenerService.getIntentForUrl(context, callToAction)

        return PushListenerService.NotificationData(R.drawable.notification_icon, title, message, outgoingIntent)
    }

    override fun handle(service: PushListenerService, from: String, bundle: Bundle?): Boolean {
        if (isMixpanelMessage(bundle)) {
            val notificationData = buildNotificationData(bundle!!)
            if (notificationData != null) {
                service.showNotification(notificationData)
                return true
            }
        }
        return false
    }

    private object MixpanelAction {
        val editAction = "edit"
        val findContactsAction = "find_contacts"
    }
}
