package app.model

/**
 * Orders of the card list. Stored by ordinal in the preferences.
 */
enum class SortOrder {
    NAME,
    COMPANY,
    RECENTLY_ADDED,
    RECENTLY_UPDATED;

    companion object {
        @JvmStatic
        fun fromOrdinal(ordinal: Int): SortOrder = entries.getOrElse(ordinal) { NAME }
    }
}
