/*
 * Lets an androidx DataStore persist a ProtoMessage: readFrom parses the stored bytes, writeTo
 * writes the message's protobuf encoding, and defaultValue supplies the empty default instance.
 */
package app.proto

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import androidx.glance.appwidget.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream

object ProtoDataSerializer : Serializer<ProtoMessage> {
    override suspend fun readFrom(input: InputStream) : ProtoMessage {
        try {
            return ProtoMessage.parseFrom(input)
        } catch (exception: InvalidProtocolBufferException) {
            // Rethrown as CorruptionException, the type DataStore uses to recognize unreadable
            // stored data.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override val defaultValue: ProtoMessage = ProtoMessage.getDefaultInstance()

    override suspend fun writeTo(t: ProtoMessage, output: OutputStream) { t.writeTo(output) }
}
