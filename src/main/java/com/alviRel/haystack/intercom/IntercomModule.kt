/*
 * Supplies the Intercom-backed implementations of the app's analytics, push, service and support
 * interfaces. The analytics delegate, push client and support utils are created fresh on each
 * call. The token updater, app service and push handler are received as parameters and returned
 * unchanged under their interface type.
 */
package com.alviRel.haystack.intercom

import com.alviRel.haystack.analytics.AnalyticsDelegate
import com.alviRel.haystack.push.PushHandler
import com.alviRel.haystack.push.PushTokenUpdater
import com.alviRel.haystack.services.AppService
import com.alviRel.haystack.ui.IntercomSupportUtils
import com.alviRel.haystack.ui.SupportUtils
import io.intercom.android.sdk.push.IntercomPushClient

class IntercomModule {
    fun provideAnalyticsDelegate(): AnalyticsDelegate = IntercomAnalyticsDelegate()

    fun providePushTokenUpdater(updater: IntercomPushTokenUpdater): PushTokenUpdater = updater

    fun providePushClient(): IntercomPushClient = IntercomPushClient()

    fun provideAppService(service: IntercomService): AppService = service

    fun providePushHandler(handler: IntercomPushHandler): PushHandler = handler

    fun provideSupportUtils(): SupportUtils = IntercomSupportUtils()
}
