/*
 * Converts JSON objects to and from SelfServicePhotoDto, which carries three strings and a value
 * of the nested DocumentSide type. Moshi supplies one String adapter that is shared by title,
 * subtitle and uploadName, plus a separate adapter for the nested type. fromJson gathers the
 * members in any order. It rejects an explicit null at once and a missing member after the object
 * is closed. toJson writes the four members in a fixed order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SelfServicePhotoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelfServicePhotoDto>() {
    /**
     * Positions 0 to 3 in this list choose the branches in fromJson, so the list and the branches
     * must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "uploadName",
            "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    /**
     * The adapter that Moshi resolves for SelfServicePhotoDto.DocumentSide decides how the "type"
     * value maps to and from JSON text; this class does not.
     */
    private val documentSideAdapter: JsonAdapter<SelfServicePhotoDto.DocumentSide> =
            moshi.adapter(SelfServicePhotoDto.DocumentSide::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): SelfServicePhotoDto {
        reader.beginObject()
        var title: String? = null
        var subtitle: String? = null
        var uploadName: String? = null
        var type: SelfServicePhotoDto.DocumentSide? = null
        // Members may arrive in any order. A repeated name overwrites the earlier value, and
        // unknown names are skipped.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                1 -> subtitle = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("subtitle", "subtitle", reader)
                2 -> uploadName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("uploadName", "uploadName", reader)
                3 -> type = documentSideAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closing the object first means every member, known or not, has been consumed before a
        // missing one is reported.
        reader.endObject()
        // All four members are required. An object without "subtitle" throws missingProperty
        // naming subtitle, even if the other three parsed.
        return SelfServicePhotoDto(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                subtitle = subtitle ?: throw Util.missingProperty("subtitle", "subtitle", reader),
                uploadName = uploadName ?: throw Util.missingProperty("uploadName", "uploadName",
                        reader),
                type = type ?: throw Util.missingProperty("type", "type", reader)
        )
    }

    /**
     * A null value must be handled by wrapping this adapter with nullSafe(); otherwise this method
     * throws.
     */
    override fun toJson(writer: JsonWriter, value: SelfServicePhotoDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.subtitle)
        writer.name("uploadName")
        stringAdapter.toJson(writer, value.uploadName)
        writer.name("type")
        documentSideAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    /**
     * 41 is the exact length of the result: a 21-character prefix, the 19-character type name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SelfServicePhotoDto").append(')')
    }
}
