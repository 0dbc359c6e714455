/*
 * Records the screen name of the activity behind each analytics event as a Crashlytics custom key.
 */
package com.alviRel.haystack.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.activity.injection.BaseActivity
import com.alviRel.haystack.analytics.ActivityEvent
import com.alviRel.haystack.analytics.AnalyticsDelegate

class CrashlyticsAnalyticsDelegate : AnalyticsDelegate {
    override fun onActivityEvent(activity: BaseActivity, event: ActivityEvent) {
        // The same key is overwritten on every event, so a report shows only the most recent
        // activity's screen.
        FirebaseCrashlytics.getInstance().run { setCustomKey("currentActivity", activity.screenName) }
    }
}
