/*
 * Hands out empty instances of the immutable map, list and set interfaces. Each delegates to a
 * default implementation in the persistent packages, so callers depend only on the interfaces.
 */
package immutable

import persistent.list.emptyBuildableList
import persistent.map.iterators.DefaultImmutableMap
import persistent.set.DefaultEditableSet

class ImmutableCollections {
    companion object {
        fun <K, V> emptyMap(): ImmutableMap<K, V> {
            return DefaultImmutableMap.empty<K, V>()
        }

        fun <E> emptyList(): BuildableImmutableList<E> {
            return emptyBuildableList<E>()
        }

        fun <E> emptySet(): EditableImmutableSet<E> {
            return DefaultEditableSet.empty<E>()
        }
    }
}
