/*
 * Takes incoming push messages that the Intercom push client recognizes and passes them to that
 * client. The return value reports whether the message was consumed.
 */
package com.alviRel.haystack.intercom

import android.app.Application
import android.os.Bundle
import com.alviRel.haystack.push.PushHandler
import com.alviRel.haystack.push.PushListenerService
import io.intercom.android.sdk.push.IntercomPushClient

class IntercomPushHandler(private val application: Application,
                                      private val pushClient: IntercomPushClient) : PushHandler {

    override fun handle(service: PushListenerService, from: String, data: Bundle?): Boolean {
        // A null bundle, or one the client does not recognize, yields false and is left unhandled.
        if (data != null && pushClient.isIntercomPush(data)) {
            pushClient.handlePush(application, data)
            return true
        }

        return false
    }
}
