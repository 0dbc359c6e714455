/*
 * Holds the injected set of analytics delegates and, when constructed, logs each delegate's simple
 * class name at verbose level.
 */
package app.analytics

import app.util2.AppLogger
import com.alviRel.haystack.analytics.AnalyticsDelegate

class AnalyticsDelegates(
    private val delegates: Set<@JvmSuppressWildcards AnalyticsDelegate>,
) {
    init {
        delegates.forEach { delegate ->
            AppLogger.verbose("Analytics Delegate: ${delegate::class.java.simpleName}")
        }
    }
}
