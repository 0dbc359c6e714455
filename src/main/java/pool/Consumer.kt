/*
 * Callback that receives one value; because T is contravariant, a consumer of a supertype can
 * stand in.
 */
package pool

interface Consumer<in T> {
    fun accept(value: T)
}
