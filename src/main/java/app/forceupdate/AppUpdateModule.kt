/*
 * Exposes a factory for the Play AppUpdateManager bound to the application, so callers obtain it
 * through the companion.
 */
package app.forceupdate

import android.app.Application

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

interface AppUpdateModule {
    companion object Provider {
        fun createAppUpdateManager(application: Application): AppUpdateManager = AppUpdateManagerFactory.create(application)
    }
}
