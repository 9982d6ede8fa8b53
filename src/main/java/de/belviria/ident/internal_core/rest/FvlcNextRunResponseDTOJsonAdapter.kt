/*
 * Reads and writes FvlcNextRunResponseDTO, where the two media record ids are required integers
 * and userStepStatusCode is optional. An id given as JSON null fails immediately. An id left out
 * fails after the object is closed, with sequenceMediaRecordId checked first. Unknown keys are
 * skipped, and toJson emits all three keys in a fixed order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FvlcNextRunResponseDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<FvlcNextRunResponseDTO>() {
    /**
     * Indexes 0, 1 and 2 here select the matching cases in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "sequenceMediaRecordId",
            "referenceImageMediaRecordId", "userStepStatusCode"
        )

    /**
     * Int::class.java is the primitive int type; both id keys share this adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(),
        "sequenceMediaRecordId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "userStepStatusCode"
    )

    override fun fromJson(reader: JsonReader): FvlcNextRunResponseDTO {
        reader.beginObject()
        var sequenceMediaRecordId: Int? = null
        var referenceImageMediaRecordId: Int? = null
        var userStepStatusCode: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    sequenceMediaRecordId = intAdapter.fromJson(reader)
                    if (sequenceMediaRecordId == null) {
                        throw Util.unexpectedNull(
                            "sequenceMediaRecordId",
                            "sequenceMediaRecordId", reader
                        )
                    }
                }

                1 -> {
                    referenceImageMediaRecordId = intAdapter.fromJson(reader)
                    if (referenceImageMediaRecordId == null) {
                        throw Util.unexpectedNull(
                            "referenceImageMediaRecordId",
                            "referenceImageMediaRecordId", reader
                        )
                    }
                }

                // There is no null check here: an explicit null or an absent key both leave the
                // status code null, and a later duplicate key overwrites an earlier one.
                2 -> userStepStatusCode = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"sequenceMediaRecordId": 4} passes the loop but fails here with a
        // missing-property error for referenceImageMediaRecordId.
        return FvlcNextRunResponseDTO(
            sequenceMediaRecordId ?: throw Util.missingProperty(
                "sequenceMediaRecordId",
                "sequenceMediaRecordId", reader
            ),
            referenceImageMediaRecordId
                ?: throw Util.missingProperty(
                    "referenceImageMediaRecordId",
                    "referenceImageMediaRecordId", reader
                ), userStepStatusCode
        )
    }

    override fun toJson(writer: JsonWriter, value_: FvlcNextRunResponseDTO?) {
        // A null top-level value is rejected; callers that need nulls wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // A null userStepStatusCode is still handed to the string adapter under its name.
            writer.beginObject()
            writer.name("sequenceMediaRecordId")
            intAdapter.toJson(writer, value_.sequenceMediaRecordId)
            writer.name("referenceImageMediaRecordId")
            intAdapter.toJson(writer, value_.referenceImageMediaRecordId)
            writer.name("userStepStatusCode")
            stringAdapter.toJson(writer, value_.userStepStatusCode)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(FvlcNextRunResponseDTO)"
}
