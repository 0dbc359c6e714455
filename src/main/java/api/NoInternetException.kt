/*
 * A warning-level ApiException; passing "x" as the detail gives the message "There is no internet
 * connection and x".
 */
package api

import app.util2.AppLogger

class NoInternetException(detailMessage: String? = null)
    : ApiException("There is no internet connection" + (detailMessage?.let { " and ${it}" } ?: ""))
{
    override val severity: AppLogger.LogLevel
        get() = AppLogger.LogLevel.Warning

    companion object
}
