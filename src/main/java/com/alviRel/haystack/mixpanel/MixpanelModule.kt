/*
 * Creates the Mixpanel client and the Mixpanel-based analytics and push objects, and exposes them
 * under the app's own analytics and push interfaces. The client is built from the token in the
 * string resources. The analytics delegate is built around that client, the user manager and the
 * user settings. The push handler needs only the application.
 */
package com.alviRel.haystack.mixpanel

import android.app.Application
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.alviRel.haystack.R
import com.alviRel.haystack.analytics.AnalyticsDelegate
import com.alviRel.haystack.data.UserManager
import com.alviRel.haystack.model.UserSettings
import com.alviRel.haystack.push.PushHandler
import com.alviRel.haystack.push.PushTokenUpdater

class MixpanelModule {

    fun provideMixpanelApi(application: Application): MixpanelAPI {
        return MixpanelAPI.getInstance(application, application.getString(R.string.mixPanelToken))
    }

    fun provideAnalyticsDelegate(application: Application,
                                 mixpanel: MixpanelAPI,
                                 userManager: UserManager,
                                 userSettings: UserSettings): MixpanelAnalyticsDelegate {
        return MixpanelAnalyticsDelegate(application, mixpanel, userManager, userSettings)
    }

    fun provideMixpanelPushHandler(application: Application): MixpanelPushHandler {
        return MixpanelPushHandler(application)
    }

    /**
     * These bind methods return their argument unchanged. Each one only exposes a Mixpanel
     * implementation as its app-level interface type.
     */
    fun bindAnalyticsDelegate(delegate: MixpanelAnalyticsDelegate): AnalyticsDelegate {
        return delegate
    }

    fun bindPushTokenUpdater(updater: MixpanelPushTokenUpdater): PushTokenUpdater {
        return updater
    }

    fun bindPushHandler(handler: MixpanelPushHandler): PushHandler {
        return handler
    }
}
