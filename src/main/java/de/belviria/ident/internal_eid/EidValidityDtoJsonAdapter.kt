/*
 * Converts EidValidityDto to and from a JSON object with the keys effectiveDate and
 * expirationDate, both required strings. fromJson reads them in any order. It rejects a JSON null
 * as soon as the key is read, and an absent key only after endObject, then builds the DTO. toJson
 * writes both keys back in the same order.
 */
package de.belviria.ident.internal_eid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class EidValidityDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EidValidityDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("effectiveDate", "expirationDate")

    /**
     * One String adapter serves both date fields. The dates stay plain strings and are not parsed
     * here.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "effectiveDate")

    override fun fromJson(reader: JsonReader): EidValidityDto {
        var effectiveDate: String? = null
        var expirationDate: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"effectiveDate":null} throws here, naming the key. A repeated key
                // keeps its last value.
                0 -> effectiveDate =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("effectiveDate", "effectiveDate", reader)

                1 -> expirationDate =
                    stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "expirationDate",
                            "expirationDate",
                            reader,
                        )

                -1 -> {
                    // An unmatched name must be skipped explicitly before its value, because
                    // selectName leaves it unconsumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The checks run in field order, so if both keys are absent the error names effectiveDate.
        return EidValidityDto(
            effectiveDate =
                effectiveDate ?: throw Util.missingProperty(
                    "effectiveDate",
                    "effectiveDate",
                    reader,
                ),
            expirationDate =
                expirationDate ?: throw Util.missingProperty(
                    "expirationDate",
                    "expirationDate",
                    reader,
                ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: EidValidityDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("effectiveDate")

        stringAdapter.toJson(writer, value.effectiveDate)

        writer.name("expirationDate")

        stringAdapter.toJson(writer, value.expirationDate)

        writer.endObject()
    }

    /**
     * 36 is 21 characters for the prefix, plus 14 for EidValidityDto, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(36) {
            append("GeneratedJsonAdapter(")
            append("EidValidityDto")
            append(')')
        }
}
