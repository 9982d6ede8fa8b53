/*
 * Moshi adapter for DvfNextRunResponseDTO that reads two required integer ids and an optional
 * status string from a JSON object and writes them back in a fixed order. One Int adapter serves
 * both ids and one String adapter serves the status, and each JSON key is routed by its index in
 * the option table. A missing id raises an error only after the whole object has been consumed,
 * while the status may be absent or null.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DvfNextRunResponseDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DvfNextRunResponseDTO>() {
    /**
     * Indexes 0, 1 and 2 here correspond to the branches in fromJson, so changing this order
     * requires changing those branches.
     */
    private val nameOptions: JsonReader.Options =
        JsonReader.Options.of("sequenceMediaRecordId", "referenceImageMediaRecordId",
        "userStepStatusCode")

    /**
     * Shared by both id fields because they have the same type.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "sequenceMediaRecordId")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userStepStatusCode")

    override fun fromJson(reader: JsonReader): DvfNextRunResponseDTO {
        // These nullable locals track whether a key was seen: null after the loop means the key
        // never appeared.
        var sequenceMediaRecordId: Int? = null
        var referenceImageMediaRecordId: Int? = null
        var userStepStatusCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(nameOptions)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sequenceMediaRecordId = intAdapter.fromJson(reader)
                    if (sequenceMediaRecordId == null) {
                        throw Util.unexpectedNull("sequenceMediaRecordId",
                                "sequenceMediaRecordId", reader)
                    }
                }
                1 -> {
                    referenceImageMediaRecordId = intAdapter.fromJson(reader)
                    if (referenceImageMediaRecordId == null) {
                        throw Util.unexpectedNull("referenceImageMediaRecordId",
                                "referenceImageMediaRecordId", reader)
                    }
                }
                2 -> {
                    // No null check here, because userStepStatusCode is nullable in the DTO.
                    userStepStatusCode = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // For input such as {"sequenceMediaRecordId":5}, this throws a JsonDataException for
        // referenceImageMediaRecordId that carries the reader's path.
        var result = DvfNextRunResponseDTO(
            sequenceMediaRecordId = sequenceMediaRecordId ?: throw
                    Util.missingProperty("sequenceMediaRecordId",
                    "sequenceMediaRecordId", reader),
            referenceImageMediaRecordId =
                referenceImageMediaRecordId
                    ?: throw Util.missingProperty("referenceImageMediaRecordId",
                            "referenceImageMediaRecordId", reader),
            userStepStatusCode = userStepStatusCode
        )
        return result
    }

    override fun toJson(writer: JsonWriter, value: DvfNextRunResponseDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sequenceMediaRecordId")
        intAdapter.toJson(writer, value.sequenceMediaRecordId)
        writer.name("referenceImageMediaRecordId")
        intAdapter.toJson(writer, value.referenceImageMediaRecordId)
        writer.name("userStepStatusCode")
        stringAdapter.toJson(writer, value.userStepStatusCode)
        writer.endObject()
    }

    override fun toString(): String =
        buildString(capacity = 43) {
            append("GeneratedJsonAdapter")
            append('(')
            append("DvfNextRunResponseDTO")
            append(')')
        }
}
