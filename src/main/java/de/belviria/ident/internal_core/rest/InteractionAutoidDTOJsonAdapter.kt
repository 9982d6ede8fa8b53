/*
 * Converts InteractionAutoidDTO to and from JSON with Moshi. A name table maps keys to positions,
 * strings share one adapter, and the type enum uses its own. Every field is optional, so a parse
 * never fails for a missing or null key.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class InteractionAutoidDTOJsonAdapter(moshi: Moshi) : JsonAdapter<InteractionAutoidDTO>() {
    /**
     * The order of names sets the indices 0 to 4 that fromJson's when branches rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "text", "target",
        "content")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The enum values come from this adapter, which Moshi looks up for InteractionTypeDTO. It is
     * nullable, so a JSON null type is kept as null.
     */
    private val typeAdapter: JsonAdapter<InteractionTypeDTO?> =
            moshi.adapter(InteractionTypeDTO::class.java, emptySet(), "type")

    public override fun fromJson(reader: JsonReader): InteractionAutoidDTO? {
        var id: String? = null
        var type: InteractionTypeDTO? = null
        var text: String? = null
        var target: String? = null
        var content: String? = null
        reader.beginObject()
        // A key that never appears keeps its null, and a duplicate key takes the later value.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = this.stringAdapter.fromJson(reader)
                1 -> type = this.typeAdapter.fromJson(reader)
                2 -> text = this.stringAdapter.fromJson(reader)
                3 -> target = this.stringAdapter.fromJson(reader)
                4 -> content = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // For a key with no match, the name and its full value are skipped so the
                    // reader stays aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InteractionAutoidDTO(
                id = id,
                type = type,
                text = text,
                target = target,
                content = content
        )
    }

    public override fun toJson(writer: JsonWriter, value_: InteractionAutoidDTO?) {
        // A null DTO throws here and is never written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        // A null type is handed to the adapter and handled like the null string fields.
        this.typeAdapter.toJson(writer, value_.type)
        writer.name("text")
        this.stringAdapter.toJson(writer, value_.text)
        writer.name("target")
        this.stringAdapter.toJson(writer, value_.target)
        writer.name("content")
        this.stringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    /**
     * 42 is the exact length: a 21-character prefix, 20 for the class name and the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("InteractionAutoidDTO").append(')')
    }
}
