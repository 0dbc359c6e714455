/*
 * Walks a trie node's key/value slots in pairs, returning each pair built by b_2.
 */
package persistent.map.iterators

class TrieNodeEntryIterator<K, V : Any> : TrieNodeBaseIterator<K, V, Map.Entry<K, V>>() {
    override fun next(): Map.Entry<K, V> {
        androidx.compose.runtime.external.kotlinx.collections.immutable.internal.assert(hasEntryAhead())
        index += 2
        return b_2(
            getBuffer()[index - 2] as K,
            getBuffer()[index - 1] as V
        )
    }
}
