package api

import app.util2.AppLogger

/**
 * Thrown when the server is overloaded with too many users or otherwise unable to satisfy requests due to a
 * temporary issue (like server maintenance)
 */
class MaintenanceException : ApiException("Server is currently undergoing maintenance. Please try again later.") {
    /**
     * Reported at warning level because the condition is temporary and the request can be retried.
     */
    override val severity: AppLogger.LogLevel
        get() = AppLogger.LogLevel.Warning

    companion object
}
