/*
 * A 128-bit identifier held as two longs. It is parsed from and printed as the 36-character
 * hyphenated hex form with UuidFormatter's helpers. Equality compares both halves, and the hash
 * folds them together. Java serialization goes through SerializedUuid via writeReplace, so the
 * stream carries only the two longs, and deserialization returns to Uuid through Uuid.of.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package uuid

import java.io.Serializable
import java.util.Comparator

class Uuid internal constructor(
    val mostSignificantBits: Long,
    val leastSignificantBits: Long,
) : Serializable {
    companion object {
        /**
         * Shared instance for all-zero bits; of returns it rather than allocating.
         */
        private val NIL = Uuid(0, 0)

        // Orders by the most significant bits first, both halves compared as unsigned values
        private val COMPARATOR = Comparator<Uuid> { a, b ->
            val aMostSignificantBits = a.mostSignificantBits
            if (aMostSignificantBits != b.mostSignificantBits) {
                return@Comparator aMostSignificantBits.toULong().compareTo(b.mostSignificantBits.toULong())
            }

            a.leastSignificantBits.toULong().compareTo(b.leastSignificantBits.toULong())
        }

        fun of(mostSignificantBits: Long, leastSignificantBits: Long): Uuid {
            if (mostSignificantBits == 0L && leastSignificantBits == 0L) {
                return nil()
            }

            return Uuid(mostSignificantBits, leastSignificantBits)
        }

        fun nil(): Uuid {
            return Uuid.NIL
        }

        fun fromString(uuidString: String): Uuid {
            var len = uuidString.length

            // Checking the length first keeps every substring below inside the string.
            require(len == 36) {
                "Expected a 36-char string in the standard uuid format."
            }

            // Groups are 8-4-4-4-12 hex digits, with hyphens at indexes 8, 13, 18 and 23.
            var curr = 0

            var part1 = uuidString.substring(curr, curr + 8).hexToLong()
            curr += 8

            UuidFormatter.expectHyphen(uuidString,curr++)


            var part2 = uuidString.substring(curr, curr + 4).hexToLong()
            curr += 4

            UuidFormatter.expectHyphen(uuidString, curr++)


            var part3 = uuidString.substring(curr, curr + 4).hexToLong()
            curr += 4

            UuidFormatter.expectHyphen(uuidString, curr++)


            var part4 = uuidString.substring(curr, curr + 4).hexToLong()
            curr += 4

            UuidFormatter.expectHyphen(uuidString, curr++)


            var part5 = uuidString.substring(curr, curr + 12).hexToLong()

            // The first three groups fill bits 63–32, 31–16 and 15–0;
            // "00000000-0000-0001-0002-000000000003" gives most bits 1 and least bits (2 shl 48)
            // or 3.
            var mostSignificantBits = (part1 shl 32) or (part2 shl 16) or part3

            var leastSignificantBits = (part4 shl 48) or part5

            return Uuid.of(mostSignificantBits, leastSignificantBits)
        }
    }

    /**
     * Puts a SerializedUuid into the stream in place of this object.
     */
    private fun writeReplace(): Any {
        return UuidSerialization.toSerialized(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is Uuid) {
            return false
        }

        return (mostSignificantBits == other.mostSignificantBits && leastSignificantBits == other.leastSignificantBits)
    }

    override fun hashCode(): Int {
        // XOR of the halves, then the high 32 bits folded onto the low 32; halves 1 and 3 give
        // xorBits 2 and hash 2.
        var xorBits = mostSignificantBits xor leastSignificantBits
        return (xorBits shr 32).toInt().xor(xorBits.toInt())
    }

    // Fills the 36-char form from the end towards the start
    override fun toString(): String {
        // Holds ASCII bytes that decodeToString turns into the string at the end.
        val dst = ByteArray(36)

        // The low 6 bytes fill indexes 24–35. Each later call writes 2 or 4 bytes of a shifted
        // half, into 19–22, 14–17, 9–12 and 0–7.
        UuidFormatter.writeHex(leastSignificantBits, dst, 24, 6)

        dst[23] = '-'.code.toByte()

        UuidFormatter.writeHex(leastSignificantBits ushr 48, dst, 19, 2)

        dst[18] = '-'.code.toByte()

        UuidFormatter.writeHex(mostSignificantBits, dst, 14, 2)

        dst[13] = '-'.code.toByte()

        UuidFormatter.writeHex(mostSignificantBits ushr 16, dst, 9, 2)

        dst[8] = '-'.code.toByte()

        UuidFormatter.writeHex(mostSignificantBits ushr 32, dst, 0, 4)

        return dst.decodeToString()
    }
}
