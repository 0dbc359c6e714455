/*
 * Copies boolean overrides for the configured keys from an intent's "featureFlags" bundle into a
 * mutable flag source, and logs each one; keys that are missing from the bundle keep their current
 * value.
 */
package app.featureflag

import android.content.Intent
import app.util2.AppLogger

/**
 * Applies overrides for the specified [featureFlagKeys] from the "featureFlags" bundle extra of an intent
 */
class FeatureFlagIntentReader(private val featureFlagKeys: Set<FeatureFlagKey>,
                              private val featureFlagSource: MutableFeatureFlagSource){
    fun applyIntentOverrides(intent: Intent?) {
        val bundle = intent?.getBundleExtra("featureFlags")
        if (bundle != null) {
            featureFlagKeys.forEach { featureFlagKey ->
                if (bundle.containsKey(featureFlagKey.name)) {
                    // A key that is present with a null value clears its override, and a value
                    // that isn't a Boolean makes this cast throw ClassCastException.
                    val value = bundle.get(featureFlagKey.name) as Boolean?
                    featureFlagSource.setOverride(featureFlagKey, value)
                    AppLogger.info("Set feature flag ${featureFlagKey.name} to ${value}")
                }
            }
        }
    }

    companion object
}
