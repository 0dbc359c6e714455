/*
 * Walks a trie node's buffer two slots at a time as key/value pairs, passing each with
 * parentIterator to c_2.
 */
package persistent.map.iterators

class ParentedTrieEntryIterator<K, V> constructor(
    private val parentIterator: i_2<K, V>
) : TrieNodeBaseIterator<K, V, MutableMap.MutableEntry<K, V>>() {
    override fun next(): MutableMap.MutableEntry<K, V> {
        androidx.compose.runtime.external.kotlinx.collections.immutable.internal.assert(hasEntryAhead())
        index += 2
        return c_2(
            parentIterator,
            getBuffer()[index - 2] as K,
            getBuffer()[index - 1] as V
        )
    }
}
