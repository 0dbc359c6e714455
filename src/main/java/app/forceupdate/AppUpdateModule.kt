package app.forceupdate

import android.app.Application

import v6.b_2
import v6.c_2

interface AppUpdateModule {
    companion object Provider {
        /**
         * The manager is built from the Application rather than an Activity.
         */
        fun createAppUpdateManager(application: Application): b_2 = c_2.a(application)
    }
}
