/*
 * Reads and writes VideoConnectionQualityDTO, whose single property has a default. fromJson
 * records in a bit mask whether the key was seen. If it was, the public constructor is called. If
 * not, a reflectively found defaults constructor is called, so the class's own default applies.
 * That constructor is looked up once and cached in constructorRef.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoConnectionQualityDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoConnectionQualityDTO>() {

    private val options: JsonReader.Options = JsonReader.Options.of("videoConnectionQuality")

    private val dataAdapter = moshi.adapter<VideoConnectionQualityDataDTO>(
        VideoConnectionQualityDataDTO::class.java,
        emptySet(),
        "data"
    )

    override fun fromJson(reader: JsonReader): VideoConnectionQualityDTO {
        // The mask starts as -1, with all bits set. Bit 0 is cleared when videoConnectionQuality
        // is read.
        var mask0 = -1
        var data: VideoConnectionQualityDataDTO? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Whatever the nested adapter returns, including null, counts as present, so
                    // the default is not used.
                    data = dataAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared: the key was present and the value read can be passed
        // directly.
        return if (mask0 == -2) {
            VideoConnectionQualityDTO(data = data)
        } else {
            // Absent properties are filled in by the synthetic defaults constructor
            val localConstructor: Constructor<VideoConnectionQualityDTO> = this.constructorRef
                ?: VideoConnectionQualityDTO::class.java.getDeclaredConstructor(
                    VideoConnectionQualityDataDTO::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults. Here bit 0
            // is still set, so data gets its declared default. The final null fills the marker
            // parameter.
            localConstructor.newInstance(data, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: VideoConnectionQualityDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("videoConnectionQuality")
        dataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(")
        append("VideoConnectionQualityDTO")
        append(')')
    }

    /**
     * Filled lazily. Two threads racing may both look it up, and each stores an equivalent
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<VideoConnectionQualityDTO>? = null
}
