/*
 * Reads and writes Boolean preferences by key; a key with no stored value reads as false.
 */
package app.util2

import android.content.SharedPreferences

internal object BooleanPreferenceAdapter : PreferenceValue.PreferenceAdapter<Boolean> {
    override fun write(key: String, value: Boolean, editor: SharedPreferences.Editor) {
        editor.putBoolean(key, value)
    }

    override fun read(key: String, preferences: SharedPreferences): Boolean {
        return preferences.getBoolean(key, false)
    }
}
