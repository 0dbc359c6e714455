/*
 * Supplies the Crashlytics analytics delegate, creating a new instance on each call.
 */
package com.alviRel.haystack.crashlytics

import com.alviRel.haystack.analytics.AnalyticsDelegate

class CrashlyticsModule {
    fun provideAnalyticsDelegate(): AnalyticsDelegate =
        CrashlyticsAnalyticsDelegate()
}
