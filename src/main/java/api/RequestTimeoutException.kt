package api

import app.util2.AppLogger

/**
 * A request that timed out before the server answered.
 */
class RequestTimeoutException(cause: Throwable) : ApiException(cause = cause) {
    override val severity: AppLogger.LogLevel
        get() = AppLogger.LogLevel.Warning
}
