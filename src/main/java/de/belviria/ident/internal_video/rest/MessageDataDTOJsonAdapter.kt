/*
 * Converts MessageDataDTO to and from a JSON object holding one string field, "message". Reading
 * ignores any other keys and requires message to be present and non-null; writing emits only that
 * field.
 */
package de.belviria.ident.internal_video.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@SuppressWarnings("ALL")
internal class MessageDataDTOJsonAdapter(moshi: Moshi) : JsonAdapter<MessageDataDTO>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "message"
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): MessageDataDTO {
        reader.beginObject()
        var message: String? = null
        while (reader.hasNext()) {
            // A name outside options yields -1, so unrelated keys and their values are consumed
            // and ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw Util.unexpectedNull("message", "message", reader)
                    }
                }
            }
        }
        reader.endObject()

           // Reached only after the whole object is read: a key that never appeared throws
           // missingProperty here, while an explicit null already threw unexpectedNull inside the
           // loop.
           return MessageDataDTO(
                message
                    ?: throw Util.missingProperty("message", "message", reader)
            )
    }

    override fun toJson(writer: JsonWriter, value: MessageDataDTO?) {
        // A null value throws here, so nullable values must go through a nullSafe() wrapper.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(MessageDataDTO)")
    }
}
