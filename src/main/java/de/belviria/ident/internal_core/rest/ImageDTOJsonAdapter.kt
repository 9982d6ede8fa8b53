/*
 * Converts ImageDTO to and from JSON with Moshi. A name table matches keys to positions, and one
 * string adapter handles every value. Reading gathers values into locals, drops unknown keys and
 * builds the DTO after the object closes. Writing emits all six keys in a fixed order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class ImageDTOJsonAdapter(moshi: Moshi) : JsonAdapter<ImageDTO>() {
    /**
     * The index of each name here is the number the when branches in fromJson switch on, so any
     * reorder must be matched there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "text", "action",
        "target", "response")

    /**
     * One adapter serves all six fields because each is a nullable String, and a JSON null becomes
     * a null property.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")

    public override fun fromJson(reader: JsonReader): ImageDTO? {
        var id: String? = null
        var type: String? = null
        var text: String? = null
        var action: String? = null
        var target: String? = null
        var response: String? = null
        reader.beginObject()
        // A missing key leaves its local null, and a repeated key overwrites the earlier value, so
        // the last one wins.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = this.stringAdapter.fromJson(reader)
                1 -> type = this.stringAdapter.fromJson(reader)
                2 -> text = this.stringAdapter.fromJson(reader)
                3 -> action = this.stringAdapter.fromJson(reader)
                4 -> target = this.stringAdapter.fromJson(reader)
                5 -> response = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // For a key with no match (-1), the name and its whole value are discarded, so
                    // extra keys don't fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ImageDTO(
                id = id,
                type = type,
                text = text,
                action = action,
                target = target,
                response = response
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ImageDTO?) {
        // A null DTO throws instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        // Null properties still reach the adapter, so whether they appear as JSON null depends on
        // the writer's serializeNulls setting.
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.name("text")
        this.stringAdapter.toJson(writer, value_.text)
        writer.name("action")
        this.stringAdapter.toJson(writer, value_.action)
        writer.name("target")
        this.stringAdapter.toJson(writer, value_.target)
        writer.name("response")
        this.stringAdapter.toJson(writer, value_.response)
        writer.endObject()
    }

    /**
     * 30 is the exact length: a 21-character prefix, 8 for the class name and the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ImageDTO").append(')')
    }
}
