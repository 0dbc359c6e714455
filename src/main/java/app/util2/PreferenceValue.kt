package app.util2

import android.content.SharedPreferences
import rx.Observable

/** Observes and provides a certain [SharedPreferences] value in the form of an observable. */
class PreferenceValue<T>(
  private val preferences: SharedPreferences,
  private val key: String,
  private val defaultValue: T,
  private val adapter: PreferenceAdapter<T>,
  keyChanges: Observable<String>
) {
  interface PreferenceAdapter<T> {
    fun read(key: String, preferences: SharedPreferences): T
    fun write(key: String, value: T, editor: SharedPreferences.Editor)
  }

  val values: Observable<T> = keyChanges
      .filter { it == key }
      .startWith("<init>")
      .onBackpressureLatest()
      .map { load() }

  /** Provides the Preference value. */
  fun load(): T {
    // The adapter is only asked to read keys that exist. A missing key yields defaultValue, not
    // the adapter's own fallback.
    return if (preferences.contains(key)) {
      adapter.read(key, preferences)
    } else {
      defaultValue
    }
  }

  /** Saves a new value for the preference. */
  fun save(value: T) {
    // The adapter only fills the editor. apply() here stores the change, so an adapter needs no
    // apply or commit of its own.
    preferences.edit().run {
      adapter.write(key, value, this)
      apply()
    }
  }
}
