/*
 * Forwards each analytics breadcrumb string to Intercom as a logged event name.
 */
package com.alviRel.haystack.intercom

import com.alviRel.haystack.analytics.AnalyticsDelegate
import io.intercom.android.sdk.Intercom

class IntercomAnalyticsDelegate : AnalyticsDelegate {
    override fun onLog(breadCrumb: String) {
        Intercom.client().logEvent(breadCrumb)
    }
}
