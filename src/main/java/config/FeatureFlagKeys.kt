package config

import app.featureflag.FeatureFlagKey
import app.featureflag.NamedFeatureFlagKey

/**
 * Feature flag keys read by the card capture screen.
 */
object FeatureFlagKeys {
    /** Picks the portrait card capture over the landscape one. */
    val PORTRAIT_CARD_CAPTURE: FeatureFlagKey = object : NamedFeatureFlagKey("portrait_card_capture") {}
}
