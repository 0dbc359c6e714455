package app.enumlist

/**
 * An immutable [List] of the entries of an enum class.
 */
internal interface EnumEntries<E : Enum<E>> : List<E>
