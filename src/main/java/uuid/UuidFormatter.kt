/*
 * Provides hyphen checks and hex writing for Uuid.fromString and Uuid.toString. A missing hyphen
 * throws IllegalArgumentException naming the index and the character found. writeHex emits
 * lowercase hex, two characters per byte.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package uuid


internal class UuidFormatter internal constructor(): UuidSerialization() {
    companion object {
        internal fun expectHyphen(text: String, index: Int) {
            checkHyphenAt(text, index)
        }

        internal fun writeHex(value: Long, dst: ByteArray, dstOffset: Int, count: Int) {
            encodeHex(value, dst, dstOffset, count)
        }

        private fun checkHyphenAt(text: String, index: Int) {
            val possibleHyphen = text[index]
            if (possibleHyphen != '-') {
                throw IllegalArgumentException("Expected '-' (hyphen) at index $index, but was '$possibleHyphen'")
            }
        }

        // Writes the lowest `count` bytes as two hex chars each, filling backwards from the end
        private fun encodeHex(value: Long, dst: ByteArray, dstOffset: Int, count: Int) {
            // Each iteration consumes the low byte and then shifts it away; only count bytes are
            // read, so higher bits are never written.
            var longValue = value
            // Starts one past the last target slot; with value 0xAB12, count 2 and dstOffset 0, it
            // writes '2','1' into slots 3 and 2, then 'b','a' into 1 and 0, giving "ab12".
            var offset = dstOffset + (count * 2)
            for (i in 0 until count) {
                val lowByte = (longValue and 0xFF).toInt()
                // Byte.toHexString always yields two lowercase digits, including for bytes at or
                // above 0x80.
                val hexDigits = lowByte.toByte().toHexString()
                val encodedValue = (hexDigits[0].code shl 8) or hexDigits[1].code

                // The second digit goes to the higher slot, so the pair reads in normal order.
                dst[--offset] = encodedValue.toByte()
                dst[--offset] = (encodedValue shr 8).toByte()

                longValue = longValue shr 8
            }
        }
    }
}
