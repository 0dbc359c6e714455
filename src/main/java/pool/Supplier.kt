/*
 * Produces a T on demand; as a fun interface it can be written as a lambda.
 */
package pool

fun interface Supplier<out T> {
    fun get(): T
}
