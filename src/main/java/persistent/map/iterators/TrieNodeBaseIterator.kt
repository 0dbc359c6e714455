/*
 * Keeps a cursor over a trie node's buffer laid out as key/value pairs in the first size slots,
 * followed by child nodes in the remaining slots. Entry methods apply while index < size, node
 * methods only once index has passed the entry section; subclasses build next() from getBuffer()
 * and index.
 */
package persistent.map.iterators

abstract class TrieNodeBaseIterator<K, V, T> : Iterator<T> {
    private var buffer: Array<Any?> = TrieNode.e.a().p()
    /**
     * Number of slots holding entries, so twice the entry count; set by initialize.
     */
    private var size = 0
    protected var index: Int = 0

    fun currentKey(): K {
        androidx.compose.runtime.external.kotlinx.collections.immutable.internal.assert(hasEntryAhead())
        return buffer[index] as K
    }

    fun currentNode(): TrieNode<out K, out V> {
        androidx.compose.runtime.external.kotlinx.collections.immutable.internal.assert(hasNodeAhead())
        return buffer[index] as TrieNode<K, V>
    }

    fun hasEntryAhead(): Boolean {
        return index < size
    }

    fun hasNodeAhead(): Boolean {
        androidx.compose.runtime.external.kotlinx.collections.immutable.internal.assert(index >= size)
        return index < buffer.size
    }

    /**
     * Only entries count; nodes ahead of the cursor are not reported.
     */
    override fun hasNext(): Boolean {
        return hasEntryAhead()
    }

    fun reset(buffer: Array<Any?>, dataSize: Int) {
        // Starts the cursor at slot 0, the first key.
        initialize(buffer, dataSize, 0)
    }

    // Entries occupy two slots (key and value) in the buffer.
    fun skipEntry() {
        androidx.compose.runtime.external.kotlinx.collections.immutable.internal.assert(hasEntryAhead())
        index += 2
    }

    fun skipNode() {
        androidx.compose.runtime.external.kotlinx.collections.immutable.internal.assert(hasNodeAhead())
        index += 1
    }

    fun initialize(buffer: Array<Any?>, dataSize: Int, index: Int) {
        this.buffer = buffer
        this.size = dataSize
        this.index = index
    }

    protected fun getBuffer(): Array<Any?> {
        return buffer
    }
}
