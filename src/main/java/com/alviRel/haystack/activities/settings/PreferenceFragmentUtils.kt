/*
 * Creates read-only property delegates that find a Preference in a PreferenceFragmentCompat, by a
 * string resource key or by a raw key. A missing key raises IllegalStateException naming the
 * property. The cast to P is unchecked, so a wrong type only fails where the value is used.
 */
package com.alviRel.haystack.activities.settings

import androidx.annotation.StringRes
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.alviRel.haystack.utils.Lazy
import kotlin.properties.ReadOnlyProperty

fun <P : Preference> bindPreferenceByResId(
  fragment: PreferenceFragmentCompat,
  @StringRes keyResId: Int
): ReadOnlyProperty<PreferenceFragmentCompat, P> = Lazy { _, desc ->
  val key = fragment.getString(keyResId)
  (fragment.findPreference<Preference>(key)
    ?: error("Preference key $key for '${desc.name}' not found.")) as P
}

fun <P : Preference> bindPreferenceByKey(
  fragment: PreferenceFragmentCompat,
  key: String
): ReadOnlyProperty<PreferenceFragmentCompat, P> = Lazy { _, desc ->
  (fragment.findPreference<Preference>(key)
    ?: error("Preference key $key for '${desc.name}' not found.")) as P
}
