package app.featureflag

/**
 * A [SuspendFeatureFlagSource] whose values can be overridden; a null override removes the value.
 */
interface MutableFeatureFlagSource : SuspendFeatureFlagSource {
    fun setOverride(key: FeatureFlagKey, enabled: Boolean?)
}
