/*
 * Activity lifecycle listener built around the analytics delegates that reacts to no activity
 * events. Every callback has an empty body, so registering it with the application changes
 * nothing.
 */
package app.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle

class AnalyticsLifecycleCallbacks(
    private val analytics: AnalyticsDelegates,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
