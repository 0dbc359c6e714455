package persistent.map.iterators

/**
 * keyIndex must be even and at most buffer.size. For example, [k0,v0,n0] with keyIndex 2 becomes
 * [k0,v0,key,value,n0].
 */
fun insertEntry(buffer: Array<Any?>, keyIndex: Int, key: Any?, value: Any?): Array<Any?> {
    val newBuffer = arrayOfNulls<Any>(buffer.size + 2)
    buffer.copyInto(newBuffer, 0, 0, keyIndex)
    buffer.copyInto(newBuffer, keyIndex + 2, keyIndex, buffer.size)
    newBuffer[keyIndex] = key
    newBuffer[keyIndex + 1] = value
    return newBuffer
}

/**
 * Drops the two slots at keyIndex, so [k0,v0,k1,v1] with keyIndex 0 becomes [k1,v1].
 */
fun removeEntry(buffer: Array<Any?>, keyIndex: Int): Array<Any?> {
    val newBuffer = arrayOfNulls<Any>(buffer.size - 2)
    buffer.copyInto(newBuffer, 0, 0, keyIndex)
    buffer.copyInto(newBuffer, keyIndex, keyIndex + 2, buffer.size)
    return newBuffer
}

fun removeNode(buffer: Array<Any?>, nodeIndex: Int): Array<Any?> {
    val newBuffer = arrayOfNulls<Any>(buffer.size - 1)
    buffer.copyInto(newBuffer, 0, 0, nodeIndex)
    buffer.copyInto(newBuffer, nodeIndex, nodeIndex + 1, buffer.size)
    return newBuffer
}

// The key/value pair at keyIndex is dropped and newNode is stored just before the shifted node section.
fun replaceEntryWithNode(buffer: Array<Any?>, keyIndex: Int, nodeIndex: Int, newNode: TrieNode<*, *>): Array<Any?> {
    val newBuffer = arrayOfNulls<Any>(buffer.size - 1)
    buffer.copyInto(newBuffer, 0, 0, keyIndex)
    buffer.copyInto(newBuffer, keyIndex, keyIndex + 2, nodeIndex)
    // For example, [k0,v0,k1,v1,n0] with keyIndex 0 and nodeIndex 4 gives [k1,v1,newNode,n0].
    newBuffer[nodeIndex - 2] = newNode
    buffer.copyInto(newBuffer, nodeIndex - 1, nodeIndex, buffer.size)
    return newBuffer
}

// Removes the node at nodeIndex and inserts the key/value pair at keyIndex.
fun insertEntryBeforeNode(
    buffer: Array<Any?>,
    nodeIndex: Int,
    keyIndex: Int,
    key: Any?,
    value: Any?
): Array<Any?> {
    val newBuffer = buffer.copyOf(buffer.size + 1)
    // The node tail must shift first, because the next copy writes into nodeIndex + 1. For
    // example, [k0,v0,n0,n1] with nodeIndex 2 and keyIndex 2 gives [k0,v0,key,value,n1].
    newBuffer.copyInto(newBuffer, nodeIndex + 2, nodeIndex + 1, buffer.size)
    newBuffer.copyInto(newBuffer, keyIndex + 2, keyIndex, nodeIndex)
    newBuffer[keyIndex] = key
    newBuffer[keyIndex + 1] = value
    return newBuffer
}

// Five bits of the hash starting at the given shift.
fun hashFragment(index: Int, shift: Int) = (index shr shift) and 0x1f
