package app.enumlist

import java.io.Serializable

// Serialized form of an enum entries list; the entries are read back from the enum class.
class EnumEntriesSerialized<E : Enum<E>>(
    entries: Array<E>,
) :
    Serializable {
    /**
     * Only the enum class is kept; the component type of the array is that class.
     */
    private val enumClass: Class<E> = entries.javaClass.componentType!! as Class<E>

    /**
     * Entries come from the enum class at read time, not from the stream.
     */
    private fun readResolve(): Any {
        return enumEntries(enumClass.enumConstants)
    }

    private companion object {
        private const val serialVersionUID: Long = 0L
    }
}
