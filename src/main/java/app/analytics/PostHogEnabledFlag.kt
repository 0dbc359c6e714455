/*
 * Feature flag key whose state decides whether PostHog analytics start.
 */
package app.analytics

import app.featureflag.NamedFeatureFlagKey

object PostHogEnabledFlag : NamedFeatureFlagKey("posthog_enabled")
