/*
 * Sends each new push token to Intercom on AsyncTask's background executor, so the thread that
 * delivers the token does not wait for the send.
 */
package app.intercom

import android.app.Application
import android.os.AsyncTask
import app.push.PushTokenListener
import app.util2.AppLogger
import io.intercom.android.sdk.push.IntercomPushClient

class IntercomTokenUpdater(
    private val application: Application
) : PushTokenListener {
    override fun onNewToken(token: String) {
        AsyncTask.execute {
            AppLogger.debug("Updating intercom push notification token")
            IntercomPushClient().sendTokenToIntercom(application, token)
        }
    }
}
