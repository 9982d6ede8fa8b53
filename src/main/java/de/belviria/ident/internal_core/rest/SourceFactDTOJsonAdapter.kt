/*
 * Converts SourceFactDTO to and from a JSON object with an integer id and a string type and
 * payload. fromJson matches each name against options, decodes it with the integer or string
 * adapter and builds the DTO, leaving absent members null. toJson writes all three names in a
 * fixed order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SourceFactDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SourceFactDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "payload")

    /**
     * Int::class.javaObjectType requests the boxed Integer type, which matches the nullable id
     * rather than a primitive int.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "type")

    override fun fromJson(reader: JsonReader): SourceFactDTO {
        // A repeated name overwrites the earlier value, so the last occurrence wins.
        var id: Int? = null
        var type: String? = null
        var payload: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = integerAdapter.fromJson(reader)
                1 -> type = stringAdapter.fromJson(reader)
                2 -> payload = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the whole unknown value, nested structures included, before the
                    // next name is read.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SourceFactDTO(
                id = id,
                type = type,
                payload = payload
        )
    }

    override fun toJson(writer: JsonWriter, value: SourceFactDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        integerAdapter.toJson(writer, value.id)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("payload")
        stringAdapter.toJson(writer, value.payload)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SourceFactDTO)"
}
