/*
 * Serial form of Uuid. It writes the two halves as longs through Externalizable, and readResolve
 * turns the object read back into a Uuid via Uuid.of, so readers receive a Uuid and never this
 * class.
 */
package uuid

import java.io.Externalizable
import java.io.ObjectInput
import java.io.ObjectOutput

internal class SerializedUuid internal constructor(
    private var mostSignificantBits: Long = 0,
    private var leastSignificantBits: Long = 0,
) : Externalizable {
    companion object {
        private const val serialVersionUID = 0L
    }

    private fun readResolve(): Any {
        return Uuid.of(mostSignificantBits, leastSignificantBits)
    }

    override fun readExternal(input: ObjectInput) {
        // Must read the halves in the order writeExternal writes them: most significant bits
        // first.
        mostSignificantBits = input.readLong()
        leastSignificantBits = input.readLong()
    }

    override fun writeExternal(output: ObjectOutput) {
        output.writeLong(mostSignificantBits)
        output.writeLong(leastSignificantBits)
    }
}
