package app.model

/**
 * How far a card's claim has got. Stored by ordinal in tblItemMeta.tiClaimProgress.
 */
enum class CardVerificationState {
    NONE,
    EMAIL,
    DONE;

    companion object {
        @JvmStatic
        fun fromOrdinal(ordinal: Int): CardVerificationState = entries.getOrElse(ordinal) { NONE }
    }
}
