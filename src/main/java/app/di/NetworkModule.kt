/*
 * Supplies networking helpers: the system ConnectivityManager, a LocalStore, a NetworkMonitor, and
 * a user-agent provider built from the application and an InsertController. The providers live in
 * the companion object, so they are called without creating a NetworkModule.
 */
package app.di

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import api.LocalStore
import api.NetworkMonitor
import api.UserAgentProvider
import app.featureflag.FeatureFlagKey
import app.haystack.edit.RefreshOnResumeFlag
import app.info.InsertController

abstract class NetworkModule{
    companion object {

        fun provideConnectivityManager(
            application: Application,
        ): ConnectivityManager {
            // The untyped system service is cast to ConnectivityManager.
            return application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        fun provideLocalStore(application: Application): LocalStore = LocalStore(application)

        fun provideNetworkMonitor(application: Application): NetworkMonitor = NetworkMonitor(application)

        fun provideUserAgentProvider(
            application: Application,
            insertController: InsertController
        ): UserAgentProvider = UserAgentProvider(application, insertController)

        /**
         * Returns a set holding a single key, RefreshOnResumeFlag.
         */
        fun provideFeatureFlagKeys(): Set<FeatureFlagKey> {
            return setOf(RefreshOnResumeFlag)
        }
    }
}
