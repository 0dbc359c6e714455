/*
 * API exception wrapping an unanticipated throwable, logged at Warning severity.
 */
package api

import app.util2.AppLogger

class UnexpectedErrorException(throwable: Throwable) : ApiException(cause = throwable) {
    override val severity: AppLogger.LogLevel
        get() = AppLogger.LogLevel.Warning
}
