/*
 * Exposes an array of enum constants as a read-only list that finds elements by ordinal instead of
 * scanning; writeReplace serializes it as an EnumEntriesSerialized proxy.
 */
package app.enumlist

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<T>,
) :
    AbstractList<T>(), EnumEntries<T>, Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun contains(element: T): Boolean {
        // Only constants can be in the array
        return entries.getOrNull(element.ordinal) === element
    }

    /**
     * Checks only the slot at the element's ordinal, so a lookup is one array read, and a mismatch
     * there gives -1.
     */
    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    /**
     * indexOf can match only one slot, so the last index always equals the first.
     */
    override fun lastIndexOf(element: T): Int {
        return indexOf(element)
    }

    // Serialized through a proxy that keeps only the enum class.
    private fun writeReplace(): Any =
        EnumEntriesSerialized(entries)
}
