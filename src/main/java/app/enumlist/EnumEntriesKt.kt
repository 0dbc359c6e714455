package app.enumlist

/**
 * Returns an [EnumEntries] list backed by the given array of enum entries.
 */
internal fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> =
    EnumEntriesList(entries)
