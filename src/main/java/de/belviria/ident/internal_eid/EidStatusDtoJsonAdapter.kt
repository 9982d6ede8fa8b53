/*
 * Converts EidStatusDto to and from a JSON object with the keys workflow, progress and state, all
 * of them optional. fromJson reads the keys in any order into locals and builds the DTO once the
 * object ends. toJson writes all three keys in fixed order.
 */
package de.belviria.ident.internal_eid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class EidStatusDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EidStatusDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("workflow", "progress", "state")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "workflow")

    /**
     * Uses the boxed Integer type so that a JSON null progress reads as null.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "progress")

    override fun fromJson(reader: JsonReader): EidStatusDto {
        var workflow: String? = null
        var progress: Int? = null
        var state: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Nothing here throws for an absent key, so {} yields a DTO with three nulls. A
                // repeated key keeps its last value.
                0 -> workflow = stringAdapter.fromJson(reader)

                1 -> progress = integerAdapter.fromJson(reader)

                2 -> state = stringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return EidStatusDto(
            workflow = workflow,
            progress = progress,
            state = state,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: EidStatusDto?,
    ) {
        // The parameter is nullable only because of the JsonAdapter signature. Writing a null DTO
        // requires wrapping this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("workflow")

        stringAdapter.toJson(writer, value.workflow)

        writer.name("progress")

        integerAdapter.toJson(writer, value.progress)

        writer.name("state")

        stringAdapter.toJson(writer, value.state)

        writer.endObject()
    }

    /**
     * 34 is 21 characters for the prefix, plus 12 for EidStatusDto, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(")
            append("EidStatusDto")
            append(')')
        }
}
