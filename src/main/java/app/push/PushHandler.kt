package app.push

import com.google.firebase.messaging.RemoteMessage

/**
 * Handles an incoming push message.
 */
interface PushHandler {
    /**
     * @return `true` if the message was handled, `false` otherwise.
     */
    fun handleMessage(message: RemoteMessage): Boolean
}
