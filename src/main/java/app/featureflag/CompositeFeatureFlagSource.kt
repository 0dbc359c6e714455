package app.featureflag

/**
 * Reads a flag from [sources]; a later source that has a value for the key wins over earlier ones.
 */
class CompositeFeatureFlagSource(private val sources: List<SuspendFeatureFlagSource>)
    : SuspendFeatureFlagSource {

    override suspend fun resolveOrNull(key: FeatureFlagKey): Boolean? {
        for (source in sources.asReversed()) {
            source.resolveOrNull(key)?.let { return it }
        }
        return null
    }

    override fun getCachedOrNull(key: FeatureFlagKey): Boolean? {
        return sources.asReversed().firstNotNullOfOrNull { it.getCachedOrNull(key) }
    }
}
