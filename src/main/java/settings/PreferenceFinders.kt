/*
 * Provides property delegates that find a preference in a PreferenceFragmentCompat, either by a
 * string key or by a string resource. The resource path resolves the id to a string and then
 * shares the key path's lookup. A missing preference fails checkNotNull with an
 * IllegalStateException that names both the key and the delegated property.
 */
package settings

import androidx.annotation.StringRes
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.util2.LazyValue
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A preference's key from resources is a String which will be looked up at delegate time. */
fun <P : Preference> PreferenceFragmentCompat.findPreferenceByResId(
    @StringRes keyResId: Int,
): ReadOnlyProperty<PreferenceFragmentCompat, P> = LazyValue { _, k ->
    @Suppress("UNCHECKED_CAST")
    getPreferenceByResId(this@findPreferenceByResId, keyResId, k) as P
}

fun <P : Preference> PreferenceFragmentCompat.findPreferenceByKey(
    key: String,
): ReadOnlyProperty<PreferenceFragmentCompat, P> = LazyValue { _, k ->
    @Suppress("UNCHECKED_CAST")
    getPreferenceByKey(this@findPreferenceByKey, key, k) as P
}

private fun getPreferenceByKey(fragment: PreferenceFragmentCompat, key: String, desc: KProperty<*>): Preference {
    val result: Preference? = fragment.findPreference(key)
    checkNotNull(result) { "Preference key $key for '${desc.name}' not found." }
    return result
}

/**
 * Fragment.getString reads the fragment's resources, so this throws if the fragment is not
 * attached to a context when the lookup runs.
 */
private fun getPreferenceByResId(fragment: PreferenceFragmentCompat, @StringRes keyResId: Int, desc: KProperty<*>): Preference {
    val keyString = fragment.getString(keyResId)
    return getPreferenceByKey(fragment, keyString, desc)
}
