/*
 * Sends a new push token to Intercom without blocking the caller.
 */
package com.alviRel.haystack.intercom

import android.app.Application
import android.os.AsyncTask
import com.alviRel.haystack.push.PushTokenUpdater
import com.alviRel.haystack.utils.Logger
import io.intercom.android.sdk.push.IntercomPushClient

class IntercomPushTokenUpdater(private val application: Application) : PushTokenUpdater {
    override fun updateToken(token: String?) {
        // Runs on AsyncTask's shared serial executor, so the call returns at once and updates run
        // one at a time in submission order; a null token is passed through as is.
        AsyncTask.execute { sendToken(token) }
    }

    private fun sendToken(token: String?) {
        Logger.debug("Updating intercom push notification token")
        IntercomPushClient().sendTokenToIntercom(application, token)
    }
}
