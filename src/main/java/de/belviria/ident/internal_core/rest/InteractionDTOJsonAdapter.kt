/*
 * Converts InteractionDTO to and from JSON with Moshi. It matches the same five keys and behaves
 * like the Autoid variant, except that the type is enforced. Reading throws a JsonDataException
 * when type is null or absent, and it ignores unknown keys. Writing emits every key in a fixed
 * order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class InteractionDTOJsonAdapter(moshi: Moshi) : JsonAdapter<InteractionDTO>() {
    /**
     * The position of each name is the index used by the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "text", "target",
        "content")

    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The declared type is non-null, but fromJson still checks the result, because a JSON null
     * type produces null.
     */
    private val typeAdapter: JsonAdapter<InteractionTypeDTO> =
            moshi.adapter(InteractionTypeDTO::class.java, emptySet(), "type")

    public override fun fromJson(reader: JsonReader): InteractionDTO? {
        var id: String? = null
        // The local is nullable, so the end of the loop can tell whether the type key ever
        // appeared.
        var type: InteractionTypeDTO? = null
        var text: String? = null
        var target: String? = null
        var content: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = this.stringAdapter.fromJson(reader)
                // An explicit null type fails at once, and the error names the property and the
                // reader's path.
                1 -> type = this.typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                2 -> text = this.stringAdapter.fromJson(reader)
                3 -> target = this.stringAdapter.fromJson(reader)
                4 -> content = this.stringAdapter.fromJson(reader)
                -1 -> {
                    // An unknown key and its value are skipped whole and never reach the result.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return InteractionDTO(
                id = id,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                text = text,
                target = target,
                content = content
        )
    }

    public override fun toJson(writer: JsonWriter, value_: InteractionDTO?) {
        // A null DTO is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("type")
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
     * 36 is the exact length: a 21-character prefix, 14 for the class name and the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("InteractionDTO").append(')')
    }
}
