/*
 * Base API exception whose log severity defaults to Error; subclasses override it to lower it.
 */
package api

import app.util2.AppLogger

open class ApiException @JvmOverloads constructor(
    detailMessage: String? = null,
    cause: Throwable? = null
) : Exception(detailMessage, cause) {
    open val severity: AppLogger.LogLevel
        get() = AppLogger.LogLevel.Error
}
