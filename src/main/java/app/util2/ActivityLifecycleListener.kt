package app.util2

import android.app.Application

/**
 * Used to listen for Activity lifecycle events.
 */
interface ActivityLifecycleListener : Application.ActivityLifecycleCallbacks
