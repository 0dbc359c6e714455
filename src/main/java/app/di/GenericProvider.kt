/*
 * A single-method supplier interface. The bound C: Any means get always returns a non-null C.
 */
package app.di

interface GenericProvider<C: Any> {
    fun get(): C
}
