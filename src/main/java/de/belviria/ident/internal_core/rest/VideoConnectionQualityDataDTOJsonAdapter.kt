/*
 * Reads and writes VideoConnectionQualityDataDTO, whose two nullable Int properties both have
 * defaults. One boxed Int adapter serves both keys. fromJson clears one mask bit per key seen. It
 * then calls the public constructor when both keys were present, or a cached defaults constructor
 * that fills in the absent ones. toJson always writes both keys in a fixed order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoConnectionQualityDataDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoConnectionQualityDataDTO>() {

    private val options: JsonReader.Options = JsonReader.Options.of("packetLoss", "jitter")

    /**
     * The adapter is looked up for boxed Integer, so nullable values are passed through.
     */
    private val integerAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "packetLoss")

    override fun fromJson(reader: JsonReader): VideoConnectionQualityDataDTO {
        // Bit 0 tracks packetLoss and bit 1 tracks jitter. A set bit means the key has not been
        // seen.
        var mask0 = -1
        var packetLoss: Int? = null
        var jitter: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    packetLoss = integerAdapter.fromJson(reader)
                    // Cleared even when the value read is null. An explicit null therefore counts
                    // as given, not as defaulted.
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    jitter = integerAdapter.fromJson(reader)
                    // ~2 clears bit 1. With both keys seen, -1 & ~1 & ~2 = -4.
                    mask0 = mask0 and 2.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only -4 means both keys were read. For example, {"jitter":5} leaves mask0 = -3, so bit 0
        // stays set and packetLoss is defaulted by the constructor below.
        return if (mask0 == -4) {
            VideoConnectionQualityDataDTO(
                packetLoss = packetLoss,
                jitter = jitter
            )
        } else {
            // Absent properties are filled in by the synthetic defaults constructor
            val localConstructor: Constructor<VideoConnectionQualityDataDTO> = this.constructorRef
                ?: VideoConnectionQualityDataDTO::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The argument order matches the lookup above: both values, then the mask, then null
            // for the marker.
            localConstructor.newInstance(packetLoss, jitter, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: VideoConnectionQualityDataDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("packetLoss")
        // Null fields are handed to the adapter as they are, rather than skipped here.
        integerAdapter.toJson(writer, value.packetLoss)
        writer.name("jitter")
        integerAdapter.toJson(writer, value.jitter)
        writer.endObject()
    }

    /**
     * 51 = 21 prefix characters + 29 for the class name + 1.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(")
        append("VideoConnectionQualityDataDTO")
        append(')')
    }

    /**
     * Cached after the first partial object. Concurrent first calls may each store the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<VideoConnectionQualityDataDTO>? = null
}
