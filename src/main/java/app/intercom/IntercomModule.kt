/*
 * Static providers for the Intercom companion, the SDK client, a new push client on each call, and
 * the fallback-support feature-flag key.
 */
package app.intercom

import app.featureflag.FeatureFlagKey
import app.ui.FallbackSupportFlag
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.push.IntercomPushClient

interface IntercomModule {
    companion object {
        fun provideFallbackSupportFlag(): FeatureFlagKey = FallbackSupportFlag

        fun provideIntercomCompanion(): Intercom.Companion = Intercom.Companion

        fun provideIntercomClient(): Intercom = Intercom.client()

        fun providePushClient(): IntercomPushClient = IntercomPushClient()
    }
}
