package com.alviRel.haystack.utils

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Fully typed lazy delegate which can be used with delegated properties.
 *
 * Does not use the synchronization that Kotlin's default lazy uses, use with caution.
 */
class Lazy<in T, out V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {

    /**
     * A private marker rather than null, so an initializer that returns null is still cached and
     * not run again.
     */
    private var value: Any? = EMPTY

    /**
     * The cached value belongs to this delegate instance, not to thisRef. If the initializer
     * throws, nothing is cached and the next read runs it again.
     */
    override operator fun getValue(thisRef: T, property: KProperty<*>): V {
        if (this.value == EMPTY) {
            this.value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return this.value as V
    }

    // Marks a value that has not been computed yet.
    private object EMPTY
}
