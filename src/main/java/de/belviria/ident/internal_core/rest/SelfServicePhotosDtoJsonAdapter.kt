/*
 * Converts JSON objects to and from SelfServicePhotosDto, which pairs an InteractionDTO under
 * "postRecords" with a list of SelfServicePhotoDto under "records". Both members are required and
 * must be non-null. The adapter still accepts an empty list and any InteractionDTO content. The
 * stricter rules, a non-blank target and at least one record, take effect only when the DTO's
 * isValid is called after parsing.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SelfServicePhotosDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SelfServicePhotosDto>() {
    /**
     * Index 0 maps to postRecords and index 1 maps to records in fromJson's branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("postRecords", "records")

    private val postRecordsAdapter: JsonAdapter<InteractionDTO> =
            moshi.adapter(InteractionDTO::class.java, emptySet(), "postRecords")

    /**
     * The List<SelfServicePhotoDto> type built here makes Moshi return a list adapter that parses
     * each element through the SelfServicePhotoDto adapter. An error in one record therefore fails
     * the whole list.
     */
    private val recordsAdapter: JsonAdapter<List<SelfServicePhotoDto>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SelfServicePhotoDto::class.java),
                    emptySet(), "records")

    override fun fromJson(reader: JsonReader): SelfServicePhotosDto {
        reader.beginObject()
        var postRecords: InteractionDTO? = null
        var records: List<SelfServicePhotoDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> postRecords = postRecordsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("postRecords", "postRecords", reader)
                1 -> records = recordsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("records",
                        "records", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input such as {"postRecords":{...},"records":[]} builds successfully here, yet
        // isValid returns false for it.
        return SelfServicePhotosDto(
                postRecords = postRecords ?: throw Util.missingProperty("postRecords",
                        "postRecords", reader),
                records = records ?: throw Util.missingProperty("records", "records", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: SelfServicePhotosDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("postRecords")
        postRecordsAdapter.toJson(writer, value.postRecords)
        writer.name("records")
        recordsAdapter.toJson(writer, value.records)
        writer.endObject()
    }

    /**
     * 42 is the exact length of the result: a 21-character prefix, the 20-character type name and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SelfServicePhotosDto").append(')')
    }
}
