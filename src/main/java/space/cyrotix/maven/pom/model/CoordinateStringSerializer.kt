/*
 * Writes a Coordinate as one string, using toString's "g:a[:v]" form, and reads it back through
 * Coordinate.parse. A malformed string therefore fails with IllegalArgumentException while
 * decoding.
 */
package space.cyrotix.maven.pom.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.serialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object CoordinateStringSerializer : KSerializer<Coordinate> {
    override val descriptor: SerialDescriptor
        get() = serialDescriptor<String>()

    override fun deserialize(decoder: Decoder): Coordinate {
        val s = decoder.decodeString()
        return Coordinate.parse(s)
    }

    override fun serialize(encoder: Encoder, value: Coordinate) {
        encoder.encodeString(value.toString())
    }

}
