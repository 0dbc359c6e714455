/*
 * Gives a snapshot of the cached values for the configured keys, and lets callers set or clear
 * their overrides in one mutable source.
 */
package app.featureflag

/**
 * Reads and overrides the values of [featureFlagKeys] in a [MutableFeatureFlagSource].
 */
class FeatureFlagManager(private val featureFlagKeys: Set<FeatureFlagKey>,
                         private val featureFlagSource: MutableFeatureFlagSource) {
    fun getAll(): Map<FeatureFlagKey, Boolean?> {
        return featureFlagKeys.associate { it to featureFlagSource.getCachedOrNull(it) }
    }

    fun resetAll() {
        // Passing null clears each override instead of setting it to false.
        featureFlagKeys.forEach { featureFlagSource.setOverride(it, null) }
    }

    fun setFlag(key: FeatureFlagKey, value: Boolean?) {
        featureFlagSource.setOverride(key, value)
    }
}
