/*
 * Reads and writes VideoChatDTO as a one-key JSON object. The boolean is required: a null value or
 * a missing key throws, and other keys are skipped.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoChatDTOJsonAdapter(moshi: Moshi) : JsonAdapter<VideoChatDTO>() {

    /**
     * Index 0 from selectName means captureUserFacePhoto. Any other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("captureUserFacePhoto")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "captureUserFacePhoto")

    override fun fromJson(reader: JsonReader): VideoChatDTO {
        // Boxed so that "never seen" can be told apart from false until the object ends.
        var captureUserFacePhoto: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    captureUserFacePhoto = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("captureUserFacePhoto", "captureUserFacePhoto", reader)

                -1 -> {
                    // Both the unknown name and its value are consumed, so the reader stays
                    // aligned for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without the key, such as {}, throws here, after the whole object has been
        // read.
        return VideoChatDTO(
            captureUserFacePhoto ?: throw Util.missingProperty("captureUserFacePhoto", "captureUserFacePhoto", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoChatDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("captureUserFacePhoto")
        // The Boolean is always written, because the field cannot be null.
        booleanAdapter.toJson(writer, value.captureUserFacePhoto)
        writer.endObject()
    }

    /**
     * 34 = 21 prefix characters + 12 for VideoChatDTO + 1.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("VideoChatDTO")
        append(')')
    }
}
