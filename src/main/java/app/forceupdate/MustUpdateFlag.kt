package app.forceupdate

import app.featureflag.NamedFeatureFlagKey

/**
 * Renaming "must_update" would make this key read a different flag.
 */
object MustUpdateFlag: NamedFeatureFlagKey("must_update")
