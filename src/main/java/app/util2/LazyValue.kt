/*
 * A property delegate that runs its initializer on the first read and returns the stored result on
 * every later read.
 */
package app.util2

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class LazyValue<T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    private object UninitializedMarker

    /**
     * A private marker stands for "not yet set" instead of null, so a null result from the
     * initializer is cached too.
     */
    private var value: Any? = UninitializedMarker

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        if (value == UninitializedMarker) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }
}
