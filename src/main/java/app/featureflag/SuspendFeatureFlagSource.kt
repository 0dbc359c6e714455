package app.featureflag

interface SuspendFeatureFlagSource : FeatureFlagSource {
    /**
     * Suspend [FeatureFlagSource.resolve] that returns `null` if the value isn't loaded yet
     */
    suspend fun resolveOrNull(key: FeatureFlagKey): Boolean? {
        // Doesn't wait by default; FirebaseFeatureFlagSource overrides this to wait.
        return getCachedOrNull(key)
    }
    /**
     * Non-suspend [FeatureFlagSource.isEnabled] that returns `null` if the value isn't loaded yet
     */
    fun getCachedOrNull(key: FeatureFlagKey): Boolean?

    override suspend fun resolve(key: FeatureFlagKey): Boolean {
        // A value that isn't loaded reads as disabled.
        return resolveOrNull(key) ?: false
    }

    override fun isEnabled(key: FeatureFlagKey): Boolean {
        return getCachedOrNull(key) ?: false
    }
}
