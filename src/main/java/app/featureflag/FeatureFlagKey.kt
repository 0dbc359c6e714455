package app.featureflag

/**
 * Identifies a feature flag. Its current state is read from a [FeatureFlagSource] by [name].
 */
interface FeatureFlagKey {
    /**
     * Firebase parameters and intent extras are matched by this string.
     */
    val name: String
}
