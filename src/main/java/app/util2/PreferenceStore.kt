/*
 * Builds typed PreferenceValue objects over one SharedPreferences instance, all fed by one shared
 * stream of changed keys that each value filters for its own key.
 */
package app.util2

import android.content.SharedPreferences
import rx.subscriptions.Subscriptions
import rx.Observable
import rx.Subscriber

/** Wraps [SharedPreferences] to provide observable usage of preference values. */
class PreferenceStore(private val preferences: SharedPreferences) {
  companion object {
    @JvmStatic
    fun of(sharedPreferences: SharedPreferences): PreferenceStore {
      return PreferenceStore(sharedPreferences)
    }
  }

  /**
   * share() keeps a single listener for all subscribers; it is registered on the first
   * subscription and removed when the last subscriber leaves.
   */
  private val keyChanges = Observable.create(this::subscribeToChanges).share()

  fun booleanPref(key: String) = booleanPrefOr(key = key, defaultValue = false)

  fun booleanPrefOr(key: String, defaultValue: Boolean): PreferenceValue<Boolean> {
    return PreferenceValue(preferences, key, defaultValue, BooleanPreferenceAdapter, keyChanges)
  }

  fun longPref(key: String) = longPrefOr(key = key, defaultValue = 0)

  fun longPrefOr(key: String, defaultValue: Long): PreferenceValue<Long> {
    return PreferenceValue(preferences, key, defaultValue, LongPreferenceAdapter, keyChanges)
  }

  /**
   * Forwards each changed key name; unregistering is tied to the subscriber, so the listener goes
   * when it unsubscribes.
   */
  private fun subscribeToChanges(subscriber: Subscriber<in String>) {
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { shp, key ->
      subscriber.onNext(key)
    }
    preferences.registerOnSharedPreferenceChangeListener(listener)
    subscriber.add(Subscriptions.create { preferences.unregisterOnSharedPreferenceChangeListener(listener) })
  }
}
