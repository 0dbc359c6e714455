package app.cardcapture.common

/**
 * An interface indicating that a class has a [count] property.
 */
interface Countable {
    /**
     * No range or sign is enforced here; each implementer defines what is counted.
     */
    val count: Int
}
