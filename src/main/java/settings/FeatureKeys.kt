/*
 * Collects the settings flag keys; each read of allFlags builds a new set.
 */
package settings

import app.featureflag.FeatureFlagKey

internal abstract class FeatureKeys {

    companion object {
        val allFlags: Set<FeatureFlagKey>
            get() = setOf(
                HideScanLanguagesFlag,
                G2ReviewUrlFlag,
            )
    }
}
