/*
 * Signals that the server rejected the user's credentials, falling back to a re-enter-password
 * message and logging at Warning rather than a harsher level.
 */
package com.alviRel.haystack.communication

import com.alviRel.haystack.utils.Logger

class UnauthorisedException(message: String?) : ClientException(
    message
        ?: "Username didn't match password, probably the password have been changed. Please enter your new password and try again",
) {
    override fun getLogLevel(): Logger.LogLevel {
        return Logger.LogLevel.Warning
    }

    companion object
}
