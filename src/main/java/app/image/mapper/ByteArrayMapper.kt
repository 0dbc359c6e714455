/*
 * Wraps the byte array in a ByteBuffer backed by that same array, without copying it.
 */
package app.image.mapper

import coil.request.Options
import java.nio.ByteBuffer

internal class ByteArrayMapper : Mapper<ByteArray, ByteBuffer> {
    override fun map(data: ByteArray, options: Options) = ByteBuffer.wrap(data)
}
