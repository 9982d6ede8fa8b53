/*
 * Reads and writes EidResultDto as a JSON object with the keys major, minor, language, description
 * and message. fromJson reads the keys in any order into locals and builds the DTO once the object
 * closes. major is required, while the other four may be absent or null. toJson writes all five
 * keys in fixed order.
 */
package de.belviria.ident.internal_eid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON-Adapter für eID-Resultat-Daten.
 */
internal class EidResultDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EidResultDto>() {
    /**
     * The index order here must match the when branches in fromJson, where 0 is major and 4 is
     * message. selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("major", "minor", "language", "description", "message")

    private val majorAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "majorRaw")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "minorRaw")

    override fun fromJson(reader: JsonReader): EidResultDto {
        var majorRaw: String? = null
        var minorRaw: String? = null
        var language: String? = null
        var description: String? = null
        var message: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    majorRaw =
                        majorAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "majorRaw",
                            "major",
                            reader,
                        )

                1 -> minorRaw = stringAdapter.fromJson(reader)

                2 -> language = stringAdapter.fromJson(reader)

                3 -> description = stringAdapter.fromJson(reader)

                4 -> message = stringAdapter.fromJson(reader)

                -1 -> {
                    // selectName does not consume an unknown name, so the name must be skipped
                    // before its value. For example, {"extra":1,"major":"x"} keeps only major.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A major key holding JSON null already failed inside the loop. A major key that is absent
        // altogether fails here, after the object is closed.
        return EidResultDto(
            majorRaw =
                majorRaw ?: throw Util.missingProperty(
                    "majorRaw",
                    "major",
                    reader,
                ),
            minorRaw = minorRaw,
            language = language,
            description = description,
            message = message,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: EidResultDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("major")

        majorAdapter.toJson(writer, value.majorRaw)

        writer.name("minor")

        // A null optional field reaches the writer as null. Whether its key then appears depends
        // on the writer's serializeNulls setting.
        stringAdapter.toJson(writer, value.minorRaw)

        writer.name("language")

        stringAdapter.toJson(writer, value.language)

        writer.name("description")

        stringAdapter.toJson(writer, value.description)

        writer.name("message")

        stringAdapter.toJson(writer, value.message)

        writer.endObject()
    }

    /**
     * A capacity of 34 is the exact length: 21 characters for the prefix, 12 for EidResultDto and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(34) {
            append("GeneratedJsonAdapter(")
            append("EidResultDto")
            append(')')
        }
}
