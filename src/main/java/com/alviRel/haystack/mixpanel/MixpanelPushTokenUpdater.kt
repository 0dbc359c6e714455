/*
 * Sends a new push token to Mixpanel People on an AsyncTask background thread. It first identifies
 * the People profile by the client's current distinct id and then sets the push registration id.
 */
package com.alviRel.haystack.mixpanel

import android.os.AsyncTask
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.alviRel.haystack.push.PushTokenUpdater
import com.alviRel.haystack.utils.Logger

class MixpanelPushTokenUpdater(private val mixpanelAPI: MixpanelAPI) : PushTokenUpdater {

    override fun updateToken(token: String?) {
        AsyncTask.execute {
            Logger.debug("Updating mixpanel push notification token")
            this.mixpanelAPI.people.identify(mixpanelAPI.distinctId)
            mixpanelAPI.people.setPushRegistrationId(token)
        }
    }
}
