/*
 * Receives FCM callbacks: each incoming message goes to the injected PushHandlers until one
 * accepts it, and a new token triggers the injected starter's start.
 */
package com.alviRel.haystack.push

import app.util2.AppLogger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import javax.inject.Inject
import app.push.PushHandler
import app.push.CredentialUtils

class HaystackFirebaseMessagingService : FirebaseMessagingService() {
    @Inject
    lateinit var pushTokenUpdateStarter: CredentialUtils
    @Inject
    lateinit var pushHandlers: Set<@JvmSuppressWildcards PushHandler>

    override fun onCreate() {
        // Injection comes before super.onCreate, so the fields are set before any message or token
        // callback arrives.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        AppLogger.debug("New message: " + message.messageId)
        for (pushHandler in pushHandlers) {
            // The first handler that returns true consumes the message and later handlers never
            // see it; if none returns true, nothing further happens.
            if (pushHandler.handleMessage(message)) {
                break
            }
        }
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        AppLogger.debug("New token: $newToken")
        pushTokenUpdateStarter.start()
    }
}
