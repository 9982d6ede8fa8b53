/*
 * Converts CallbackUrlDTO to and from a JSON object with keys webUrl and appUrl. Both keys are
 * read through one shared string adapter and neither is required, so an empty object {} gives a
 * DTO with both URLs null. toJson writes webUrl, then appUrl.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CallbackUrlDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CallbackUrlDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("webUrl", "appUrl")

    /**
     * One adapter serves both keys, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "webUrl")

    public override fun fromJson(reader: JsonReader): CallbackUrlDTO {
        var webUrl: String? = null
        var appUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> webUrl = stringAdapter.fromJson(reader)
                1 -> appUrl = stringAdapter.fromJson(reader)
                -1 -> {
                    // Other keys, e.g. "extra": {...}, are skipped whole, nested values included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CallbackUrlDTO(
                webUrl = webUrl,
                appUrl = appUrl
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CallbackUrlDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("webUrl")
        stringAdapter.toJson(writer, value_.webUrl)
        writer.name("appUrl")
        stringAdapter.toJson(writer, value_.appUrl)
        writer.endObject()
    }

    /**
     * Capacity 36: 21 for the prefix, 14 for the class name and 1 for ')'.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CallbackUrlDTO").append(')')
    }
}
