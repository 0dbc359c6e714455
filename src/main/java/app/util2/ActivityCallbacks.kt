/*
 * Lets an implementer override only the activity lifecycle events it needs, since each
 * Application.ActivityLifecycleCallbacks method gets an empty body here.
 */
package app.util2

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** All [Activity] callbacks in a single interface, each with an empty default implementation. */
interface ActivityLifecycleListener : Application.ActivityLifecycleCallbacks {
  /**
   * Each default does nothing, so an event that is not overridden is ignored.
   */
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
  }

  override fun onActivityStarted(activity: Activity) {
  }

  override fun onActivityResumed(activity: Activity) {
  }

  override fun onActivityPaused(activity: Activity) {
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
  }

  override fun onActivityStopped(activity: Activity) {
  }

  override fun onActivityDestroyed(activity: Activity) {
  }
}
