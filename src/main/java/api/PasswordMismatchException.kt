/*
 * API exception for a rejected username and password, logged at Warning severity.
 */
package api

import app.util2.AppLogger

/**
 * A null server message falls back to a fixed prompt asking for the new password.
 */
class PasswordMismatchException(message: String?) : ApiException(
    detailMessage = message ?: "Username didn't match password, probably the password have been changed. Please enter your new password and try again"
) {
    override val severity: AppLogger.LogLevel
        get() = AppLogger.LogLevel.Warning

    companion object {
    }
}
