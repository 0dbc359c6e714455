/*
 * Exposes the PostHog Android and core companions and the enable flag as static getters for
 * wiring.
 */
package app.analytics

import app.featureflag.FeatureFlagKey
import com.posthog.PostHog
import com.posthog.android.PostHogAndroid

interface PostHogProvider {
    companion object {
        val postHogAndroid: PostHogAndroid.Companion get() = PostHogAndroid
        val postHog: PostHog.Companion get() = PostHog
        /**
         * This returns the same object declared in PostHogEnabledFlag.kt.
         */
        val featureFlags: FeatureFlagKey get() = PostHogEnabledFlag
    }
}
