/*
 * Starts PostHog when its feature flag is on and keeps its identity in step with the signed-in
 * user. start must run first: it builds the config, runs setup and only then registers for user
 * and session events.
 */
package app.analytics

import android.app.Application
import app.account.UserSessionManager
import app.featureflag.FeatureFlagSource
import app.haystack.edit.Startable
import app.model.User
import com.alviRel.haystack.R
import com.posthog.PostHog
import com.posthog.PostHogPropertiesSanitizer
import com.posthog.android.PostHogAndroid
import com.posthog.android.PostHogAndroidConfig

class PostHogInitializer(
    private val application: Application,
    private val userManager: UserSessionManager,
    private val postHogAndroid: PostHogAndroid.Companion,
    private val postHog: PostHog.Companion,
    private val featureFlags: FeatureFlagSource,
) : Startable, UserSessionManager.UserListener, UserSessionManager.SessionListener {
    override fun start() {
        // With the flag off, nothing is set up and no listeners are registered.
        if (!featureFlags.isEnabled(PostHogEnabledFlag)) return

        val apiKey = application.getString(R.string.posthog_api_key)
        val host = application.getString(R.string.posthog_host)

        val config = PostHogAndroidConfig(apiKey, host, true, false, true).apply {
            captureDeepLinks = false
            // Every outgoing property map passes through here before sending.
            propertiesSanitizer = PostHogPropertiesSanitizer { properties -> addIpProperty(properties) }
        }

        postHogAndroid.setup(application, config)

        userManager.addUserListener(this)
        userManager.addSessionListener(this)
    }

    override fun onUserChanged(user: User) {
        // Users without an id return early and leave the current identity untouched.
        val userId = user.distinctIdOf() ?: return
        val previousId = postHog.distinctId()
        // A different numeric user id was identified before: start over and link it to the new one.
        val replacesOtherUser = previousId != userId && previousId.isDistinctId
        // Example: the previous id is "17" and the new one is "42". The identity is reset, 42 is
        // identified, and a merge event carries alias 17. A non-numeric previous id causes no
        // reset and no merge.
        if (replacesOtherUser) postHog.reset()

        postHog.identify(userId, mapOf("is_registered" to user.isNotAnonymous))
        if (replacesOtherUser) {
            postHog.capture(
                "\$merge_dangerously",
                properties = mapOf("alias" to previousId),
            )
        }
    }

    override fun onSessionChanged() {
        // A session change always drops the stored identity, so the next user starts fresh.
        postHog.reset()
    }

    // Masks the client IP on every sent event.
    private fun addIpProperty(properties: Map<String, Any>): Map<String, Any> =
        properties + ("\$ip" to "0.0.0.0")
}
