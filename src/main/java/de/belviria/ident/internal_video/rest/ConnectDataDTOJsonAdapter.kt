/*
 * Converts ConnectDataDTO to and from a JSON object with string fields "type" and "resolution".
 * Reading walks the object key by key and records in a bit mask whether type arrived. It then
 * builds the value either through the plain constructor or through a reflectively found
 * constructor that takes the mask. Writing emits both fields in a fixed order.
 */
package de.belviria.ident.internal_video.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@SuppressWarnings("ALL")
internal class ConnectDataDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ConnectDataDTO>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "type",
            "resolution"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Filled on the first read that needs the reflective constructor and reused after that;
     * volatile, so other threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<ConnectDataDTO>? = null
    override fun fromJson(reader: JsonReader): ConnectDataDTO {
        reader.beginObject()
        var type: String? = null
        var resolution: String? = null
        // Every bit starts set; a cleared bit 0 records that type was read.
        var mask = -1
        while (reader.hasNext()) {
            // Unknown keys are skipped together with their values; an explicit JSON null for
            // either field throws instead of being stored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    resolution = stringAdapter.fromJson(reader)
                    if (resolution == null) {
                        throw Util.unexpectedNull("resolution", "resolution", reader)
                    }
                }
            }
        }
        reader.endObject()
        // For {"type":"a","resolution":"b"}, bit 0 is cleared, giving 0xFFFFFFFE, so the direct
        // constructor runs; for {"resolution":"b"}, the mask stays -1 and the constructor that
        // receives the mask is used.
        return if (mask == 0xFFFFFFFE.toInt()) {
           ConnectDataDTO(
                type as String,
                resolution ?: throw Util.missingProperty("resolution", "resolution", reader)
            )
        } else {
            val localConstructor = this.constructorRef
                ?: ConnectDataDTO::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }

            localConstructor.newInstance(
                type,
                resolution ?: throw Util.missingProperty("resolution", "resolution", reader),
                mask, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ConnectDataDTO?) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("resolution")
        stringAdapter.toJson(writer, value.resolution)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(ConnectDataDTO)")
    }
}
