/*
 * Object pool contract: acquire returns a pooled instance or null, and release hands one back.
 */
package pool

internal interface Pool<T> {
    fun acquire(): T?
    fun release(instance: T): Boolean
}
