package com.alviRel.haystack.push

import android.os.Bundle

/**
 * Interface for the push functionality.
 */
interface PushHandler
{
    /**
     * Handles incoming push notifications.
     *
     * @param service The service that provides context for this action.
     * @param from SenderId/source of the message.
     * @param data Data bundle containing message data as key/value pairs.
     *
     * @return `true` if we handled the message, `false` otherwise.
     */
    fun handle(service: PushListenerService?, from: String?, data: Bundle?): Boolean
}
