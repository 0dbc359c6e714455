/*
 * Flag overrides are stored as booleans in shared preferences under each flag's name, and removing
 * one makes it read as null again.
 */
package app.featureflag

import android.content.SharedPreferences

/**
 * Keeps feature flag overrides in [sharedPreferences], stored under [FeatureFlagKey.name].
 */
class SharedPreferencesFeatureFlagSource(private val sharedPreferences: SharedPreferences)
    : MutableFeatureFlagSource {

    override fun getCachedOrNull(key: FeatureFlagKey): Boolean? {
        // Checking contains first keeps an absent key null, since getBoolean alone would return
        // the false default.
        return if (sharedPreferences.contains(key.name))
            sharedPreferences.getBoolean(key.name, false)
        else
            null
    }

    override fun setOverride(key: FeatureFlagKey, enabled: Boolean?) {
        val editor = sharedPreferences.edit()
        if (enabled != null)
            editor.putBoolean(key.name, enabled)
        else
            editor.remove(key.name)
        editor.apply()
    }
}
