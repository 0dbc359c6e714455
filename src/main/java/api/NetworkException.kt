package api

import app.util2.AppLogger

/**
 * A request that failed on the network, for a reason other than a timeout.
 */
class NetworkException(cause: Throwable) : ApiException(cause = cause) {
    override val severity: AppLogger.LogLevel
        get() = AppLogger.LogLevel.Warning
}
