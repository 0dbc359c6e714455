/*
 * An immutable list whose edit methods each return a BuildableImmutableList. The builder() method
 * yields a MutableList whose build() turns accumulated changes back into one.
 */
package immutable

interface BuildableImmutableList<E> : ImmutableList<E>, ImmutableCollection<E> {
    fun removeAt(index: Int): BuildableImmutableList<E>
    fun add(index: Int, element: E): BuildableImmutableList<E>
    fun add(element: E): BuildableImmutableList<E>
    fun addAll(elements: Collection<E>): BuildableImmutableList<E>
    fun filterElements(predicate: (E) -> Boolean): BuildableImmutableList<E>
    fun builder(): ListBuilder<E>
    fun remove(element: E): BuildableImmutableList<E>
    fun removeAll(elements: Collection<E>): BuildableImmutableList<E>
    fun set(index: Int, element: E): BuildableImmutableList<E>

    interface ListBuilder<E> : MutableList<E>, MutableCollection<E> {
        fun build(): BuildableImmutableList<E>
    }
}
