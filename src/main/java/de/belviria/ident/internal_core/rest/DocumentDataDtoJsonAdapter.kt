/*
 * Moshi adapter that turns a JSON object into a DocumentDataDto and back, with two required image
 * strings and a required list of FieldInfoDto. Each key is matched against a fixed option table,
 * and its value is decoded by a child adapter taken from the Moshi instance at construction.
 * Required fields are checked in two stages: an explicit null fails at once, and an absent key
 * fails only after the object has been closed. Writing emits the three keys in a fixed order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DocumentDataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DocumentDataDto>() {
    /**
     * The position of each name here is the index that selectName returns, so the branches in
     * fromJson must keep this same order.
     */
    private val nameOptions: JsonReader.Options =
        JsonReader.Options.of("imageFrontSide", "imageBackSide", "fields")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "imageFrontSide")

    /**
     * Built from a parameterized List<FieldInfoDto> type, so Moshi decodes each element with its
     * FieldInfoDto adapter.
     */
    private val listAdapter: JsonAdapter<List<FieldInfoDto>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FieldInfoDto::class.java
            ), emptySet(), "fields"
        )

    override fun fromJson(reader: JsonReader): DocumentDataDto {
        var imageFrontSide: String? = null
        var imageBackSide: String? = null
        var fields: List<FieldInfoDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                -1 -> {
                    // An unknown key yields -1, and both its name and its value must be consumed,
                    // or the reader would be out of step at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If a key appears twice, the later value overwrites the earlier one.
                    imageFrontSide = stringAdapter.fromJson(reader)
                    if (imageFrontSide == null) {
                        throw Util.unexpectedNull("imageFrontSide", "imageFrontSide", reader)
                    }
                }
                1 -> {
                    imageBackSide = stringAdapter.fromJson(reader)
                    if (imageBackSide == null) {
                        throw Util.unexpectedNull("imageBackSide", "imageBackSide", reader)
                    }
                }
                2 -> {
                    fields = listAdapter.fromJson(reader)
                    if (fields == null) {
                        throw Util.unexpectedNull("fields", "fields", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Util.missingProperty builds a JsonDataException that carries the reader's path, so an
        // object lacking "fields" fails here even when both images were read.
        var result = DocumentDataDto(
            imageFrontSide = imageFrontSide ?: throw Util.missingProperty(
                "imageFrontSide",
                "imageFrontSide",
                reader
            ),
            imageBackSide = imageBackSide ?: throw Util.missingProperty(
                "imageBackSide",
                "imageBackSide",
                reader
            ),
            fields = fields ?: throw Util.missingProperty("fields", "fields", reader)
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: DocumentDataDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageFrontSide")
        stringAdapter.toJson(writer, value.imageFrontSide)
        writer.name("imageBackSide")
        stringAdapter.toJson(writer, value.imageBackSide)
        writer.name("fields")
        listAdapter.toJson(writer, value.fields)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 37) {
            // The capacity 37 equals the finished length: 20 + 1 + 15 + 1 characters.
            append("GeneratedJsonAdapter")
            append('(')
            append("DocumentDataDto")
            append(')')
        }
}
