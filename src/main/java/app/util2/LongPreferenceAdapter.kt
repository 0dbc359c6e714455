/*
 * Reads and writes Long preferences by key; a key with no stored value reads as 0.
 */
package app.util2

import android.content.SharedPreferences

internal object LongPreferenceAdapter : PreferenceValue.PreferenceAdapter<Long> {
    override fun write(key: String, value: Long, editor: SharedPreferences.Editor) {
        editor.putLong(key, value)
    }

    override fun read(key: String, preferences: SharedPreferences): Long {
        return preferences.getLong(key, 0)
    }
}
