/*
 * Holds flag values in an immutable map, and each override replaces it with a new copy; a null
 * override removes the key, so later reads return null.
 */
package app.featureflag

/**
 * Keeps feature flags in memory only
 */
class InMemoryFeatureFlagSource(featureFlags: Map<FeatureFlagKey, Boolean> = emptyMap())
    : MutableFeatureFlagSource {
    private var flags: Map<FeatureFlagKey, Boolean> = featureFlags

    override fun getCachedOrNull(key: FeatureFlagKey): Boolean? {
        return flags[key]
    }

    override fun setOverride(key: FeatureFlagKey, enabled: Boolean?) {
        flags = if (enabled != null)
            flags + (key to enabled)
        else
            flags - key
    }
}
