package app.util2

import kotlin.reflect.KProperty

/** Returns the value supplied by this source. */
fun <T> C9.a_2<T>.getValueFromSource(thisRef: Any?, property: KProperty<*>): T {
  // This runs on every property read. thisRef and property are not used.
  return get()
}

/** Returns the value supplied by this provider. */
fun <T> S9.a_2<T>.getValueFromProvider(thisRef: Any?, property: KProperty<*>): T {
  return get()
}
