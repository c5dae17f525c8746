/*
 * Maps Properties to and from JSON as a flat string-to-string object. Decoding reads a Map<String,
 * String> and passes it to Properties.fromRaw. Encoding hands the Properties value straight to the
 * map serializer, so it is written exactly as its entries stand.
 */
package space.cyrotix.maven.pom.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.serialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

/**
 * Encodes Properties as a plain string-to-string map, in JSON an object such as {"rev":"1.0"}.
 */
object PropertiesSerializer : KSerializer<Properties> {
    override val descriptor: SerialDescriptor
        get() = serialDescriptor<Map<String, String>>()

    override fun deserialize(decoder: Decoder): Properties {
        val m = decoder.decodeSerializableValue(serializer<Map<String, String>>())
        return Properties.fromRaw(m)
    }

    override fun serialize(encoder: Encoder, value: Properties) {
        // Passing value as the map compiles only because Properties is a Map<String, String>.
        encoder.encodeSerializableValue(serializer<Map<String, String>>(), value)
    }

}
