package settings

import app.featureflag.NamedFeatureFlagKey

/**
 * Feature flag for hiding the scan languages setting.
 */
internal object HideScanLanguagesFlag : NamedFeatureFlagKey("hide_scan_languages")
