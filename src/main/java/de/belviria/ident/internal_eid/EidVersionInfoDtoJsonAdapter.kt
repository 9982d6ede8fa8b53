/*
 * Maps EidVersionInfoDto to a JSON object whose keys, Implementation-Title and
 * Implementation-Version, differ from the property names ausweisAppTitle and ausweisAppVersion.
 * Both values are required strings. fromJson reads them in any order and fails on a JSON null as
 * soon as it is read, or on an absent key after the object ends. toJson writes the two keys in the
 * same order.
 */
package de.belviria.ident.internal_eid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EidVersionInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EidVersionInfoDto>() {
    /**
     * Option 0 is the title and option 1 the version, and the when branches in fromJson rely on
     * this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("Implementation-Title", "Implementation-Version")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "ausweisAppTitle")

    override fun fromJson(reader: JsonReader): EidVersionInfoDto {
        var ausweisAppTitle: String? = null
        var ausweisAppVersion: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Util.unexpectedNull receives both the property name and the JSON key, so the
                // error points to either spelling.
                0 -> ausweisAppTitle =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "ausweisAppTitle",
                            "Implementation-Title",
                            reader,
                        )

                1 -> ausweisAppVersion =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "ausweisAppVersion",
                            "Implementation-Version",
                            reader,
                        )

                -1 -> {
                    // For example, {"x":1} skips both x and its value, leaving the result to fail
                    // later on the missing keys.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return EidVersionInfoDto(
            ausweisAppTitle =
                ausweisAppTitle ?: throw Util.missingProperty(
                    "ausweisAppTitle",
                    "Implementation-Title",
                    reader,
                ),
            ausweisAppVersion =
                ausweisAppVersion ?: throw Util.missingProperty(
                    "ausweisAppVersion",
                    "Implementation-Version",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: EidVersionInfoDto?,
    ) {
        // Writing a null DTO requires wrapping this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("Implementation-Title")

        stringAdapter.toJson(writer, value.ausweisAppTitle)

        writer.name("Implementation-Version")

        stringAdapter.toJson(writer, value.ausweisAppVersion)

        writer.endObject()
    }

    /**
     * 39 is 21 characters for the prefix, plus 17 for EidVersionInfoDto, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(")
            append("EidVersionInfoDto")
            append(')')
        }
}
