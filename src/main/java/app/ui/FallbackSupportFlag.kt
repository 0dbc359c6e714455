package app.ui

import app.featureflag.NamedFeatureFlagKey

/**
 * While enabled, SupportRouter sends support requests to FallbackSupport instead of Intercom.
 */
object FallbackSupportFlag : NamedFeatureFlagKey("fallback_support")
