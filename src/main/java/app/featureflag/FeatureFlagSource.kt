package app.featureflag

/**
 * Abstracts access to current flag values.
 */
interface FeatureFlagSource {
    /**
     * Blocks until value of [key] is fetched or loaded
     */
    suspend fun resolve(key: FeatureFlagKey): Boolean
    /**
     * Fast variant that returns the value of [key], but might fall back to "disabled" if
     * value hasn't been loaded yet.
     */
    fun isEnabled(key: FeatureFlagKey): Boolean
}
