/*
 * Builds the SerializedUuid that Uuid.writeReplace writes into the stream.
 */
package uuid

internal open class UuidSerialization internal constructor() {
    companion object {
        internal fun toSerialized(uuid: Uuid): Any {
            return SerializedUuid(uuid.mostSignificantBits, uuid.leastSignificantBits)
        }
    }
}
