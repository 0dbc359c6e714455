/*
 * Push handler that takes only messages the Intercom client recognises and passes their data to
 * it, returning true; it returns false for every other message.
 */
package app.intercom

import android.app.Application
import app.push.PushHandler
import com.google.firebase.messaging.RemoteMessage
import io.intercom.android.sdk.push.IntercomPushClient

class IntercomMessageHandler(
    private val application: Application,
    private val pushClient: IntercomPushClient
) : PushHandler {
    override fun handleMessage(message: RemoteMessage): Boolean {
        return if (!pushClient.isIntercomPush(message.data)) {
            false
        } else {
            pushClient.handlePush(application, message.data)
            true
        }
    }
}
