/*
 * An immutable set whose add and remove return an EditableImmutableSet.
 */
package immutable

interface EditableImmutableSet<E>: ImmutableSet<E>, ImmutableCollection<E> {
    fun add(element: E): EditableImmutableSet<E>
    fun remove(element: E): EditableImmutableSet<E>
}
