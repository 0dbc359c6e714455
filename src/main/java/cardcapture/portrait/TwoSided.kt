package cardcapture.portrait

/**
 * A data class that holds two values of the same type,
 * representing the front and back of a card.
 */
data class TwoSided<T>(
    val front: T,
    val back: T
) : Iterable<T> {
    /**
     * Returns a new [TwoSided] with the specified [side] replaced by [newValue].
     */
    fun withSide(side: Side, newValue: T) = when (side) {
        // Only the named side changes; the other side is carried over unchanged.
        Side.FRONT -> copy(front = newValue)
        Side.BACK -> copy(back = newValue)
    }

    /**
     * Returns the value of the specified [side].
     */
    operator fun get(side: Side) = when (side) {
        Side.FRONT -> front
        Side.BACK -> back
    }

    /**
     * The front and back sides of a card
     */
    enum class Side {
        FRONT, BACK;

        /**
         * A convenience function to get the opposite side.
         */
        fun opposite(): Side {
            return when (this) {
                FRONT -> BACK
                BACK -> FRONT
            }
        }
    }

    /**
     * Always yields exactly two values, front then back, including nulls when T is nullable.
     */
    override fun iterator(): Iterator<T> {
        return iterator {
            yield(front)
            yield(back)
        }
    }
}
