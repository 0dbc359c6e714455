/*
 * Reads string resources of the Application to give the app name and an HTTPS base URL built from
 * the configured host.
 */
package api

import android.app.Application
import app.resources3.ResourceIdsPrimary

object ServerUrls {
    fun getBaseUrl(context: Application): String {
        val host = context.getString(ResourceIdsPrimary.serverHost)
        return "https://${host}"
    }

    fun getAppName(context: Application): String {
        return context.getString(ResourceIdsPrimary.appName)
    }
}
