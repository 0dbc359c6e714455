package app.util2

import kotlin.reflect.KProperty
import javax.inject.Provider

/** Returns the value supplied by this source. */
fun <T> dagger.Lazy<T>.getValueFromSource(thisRef: Any?, property: KProperty<*>): T {
  // This runs on every property read. thisRef and property are not used.
  return get()
}

/** Returns the value supplied by this provider. */
operator fun <T> Provider<T>.getValue(thisRef: Any?, property: KProperty<*>): T {
  return get()
}
