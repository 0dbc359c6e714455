package app.featureflag

/**
 * A [FeatureFlagKey] with a fixed [name].
 */
abstract class NamedFeatureFlagKey(override val name: String) : FeatureFlagKey
