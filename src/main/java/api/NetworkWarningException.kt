/*
 * API exception for network problems, logged at Warning instead of Error severity.
 */
package api

import app.util2.AppLogger

class NetworkWarningException(cause: Throwable) : ApiException(cause = cause) {
    override val severity: AppLogger.LogLevel
        get() = AppLogger.LogLevel.Warning
}
