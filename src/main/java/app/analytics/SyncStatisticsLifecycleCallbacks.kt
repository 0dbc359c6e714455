/*
 * Asks for a statistics sync each time an activity stops.
 */
package app.analytics

import android.app.Activity
import app.util2.ActivityLifecycleListener

class SyncStatisticsLifecycleCallbacks(
    private val enqueueStatisticsSync: SyncStatisticsScheduler,
) : ActivityLifecycleListener {
    override fun onActivityStopped(activity: Activity) {
        enqueueStatisticsSync.enqueueSync()
    }
}
