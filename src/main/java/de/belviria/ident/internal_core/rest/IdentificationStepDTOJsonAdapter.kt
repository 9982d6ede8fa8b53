/*
 * Converts IdentificationStepDTO to and from a JSON object with the names header, stepNumber,
 * stepType, status and statusMessage. fromJson walks the object, selects each name by its index in
 * options, and hands the value to an adapter for its type that comes from the Moshi instance. The
 * five values wait in nullable locals until the object has ended, and only then is the DTO built.
 * toJson writes all five names, including the two optional values.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IdentificationStepDTOJsonAdapter(moshi: Moshi) : JsonAdapter<IdentificationStepDTO>() {
    /**
     * The order here fixes the indices 0 to 4 that the when branches in fromJson test.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("header", "stepNumber",
            "stepType", "status", "statusMessage")

    /**
     * A single adapter for nullable strings serves both header and statusMessage.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "position")

    private val stepTypeAdapter: JsonAdapter<IdentificationStepDTO.StepTypeDTO> =
            moshi.adapter(IdentificationStepDTO.StepTypeDTO::class.java, emptySet(), "stepType")

    private val statusAdapter: JsonAdapter<StatusDTO> = moshi.adapter(StatusDTO::class.java,
            emptySet(), "status")

    // header and statusMessage may be absent or null; the other three are required.
    override fun fromJson(reader: JsonReader): IdentificationStepDTO {
        var title: String? = null
        var position: Int? = null
        var stepType: IdentificationStepDTO.StepTypeDTO? = null
        var status: StatusDTO? = null
        var errorMessage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                // An explicit null fails at once with unexpectedNull, which names the Kotlin
                // property and the JSON name; for example, "stepNumber": null reports position and
                // stepNumber. An absent value fails later, at construction.
                1 -> position = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("position", "stepNumber", reader)
                2 -> stepType = stepTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("stepType", "stepType", reader)
                3 -> status = statusAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("status", "status", reader)
                4 -> errorMessage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The named arguments are checked in the order they are written, so an object holding only
        // a header fails first on position, with missingProperty.
        return IdentificationStepDTO(
                title = title,
                position = position ?: throw Util.missingProperty("position", "stepNumber", reader),
                stepType = stepType ?: throw Util.missingProperty("stepType", "stepType", reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                errorMessage = errorMessage
        )
    }

    override fun toJson(writer: JsonWriter, value_: IdentificationStepDTO?) {
        // Writing a null value throws; nullable values need the adapter wrapped in nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("header")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("stepNumber")
        intAdapter.toJson(writer, value_.position)
        writer.name("stepType")
        stepTypeAdapter.toJson(writer, value_.stepType)
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("statusMessage")
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(IdentificationStepDTO)"
}
