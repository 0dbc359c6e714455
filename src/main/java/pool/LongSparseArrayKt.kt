/*
 * Adds a key iterator to LongSparseArray. It walks keyAt from index zero while the index is below
 * size(), which is read again on every hasNext call.
 */
package pool

import android.util.LongSparseArray

fun <T> LongSparseArray<T>.keyIterator(): LongIterator {
    return object : LongIterator() {
        var index = 0
        override fun nextLong(): Long {
            return keyAt(index++)
        }

        override fun hasNext(): Boolean {
            return index < this@keyIterator.size()
        }
    }
}
