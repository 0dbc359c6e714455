package app.signin.method

import app.featureflag.NamedFeatureFlagKey

/**
 * Feature flag key for disabling Facebook sign in.
 */
object FacebookDisabledEvent : NamedFeatureFlagKey(
  "auth_facebook_disabled"
)
