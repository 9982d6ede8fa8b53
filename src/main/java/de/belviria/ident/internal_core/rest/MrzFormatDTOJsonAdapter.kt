/*
 * Reads and writes MrzFormatDTO as a flat JSON object with one Int field and two String fields.
 * fromJson walks the object key by key and maps each known key, by its index in the options table,
 * to the matching adapter. It skips any other key and builds the DTO after the closing brace.
 * toJson writes the three keys in table order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MrzFormatDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MrzFormatDTO>() {
    /**
     * Index 0 is read as an Int, and indices 1 and 2 as Strings. The when branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "mrzFormatIdDerivedFromDocCodePDC",
            "mrzFormatCodeFromDocCodePDC",
            "mrzFormatCodeFromMrzLines",
        )

    /**
     * Uses the boxed Integer adapter, so a JSON null for the format id becomes null instead of an
     * error.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "mrzFormatIdDerivedFromDocCodePDC",
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "mrzFormatCodeFromDocCodePDC",
        )

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): MrzFormatDTO {
        reader.beginObject()
        // A missing key leaves its value null. For example, {"mrzFormatCodeFromMrzLines":"X"}
        // gives a DTO with only the third property set.
        var mrzFormatIdDerivedFromDocCodePDC: Int? = null
        var mrzFormatCodeFromDocCodePDC: String? = null
        var mrzFormatCodeFromMrzLines: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mrzFormatIdDerivedFromDocCodePDC = integerAdapter.fromJson(reader)
                1 -> mrzFormatCodeFromDocCodePDC = stringAdapter.fromJson(reader)
                2 -> mrzFormatCodeFromMrzLines = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next key,
                    // even when the unknown value is an object or an array.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MrzFormatDTO(
            mrzFormatIdDerivedFromDocCodePDC = mrzFormatIdDerivedFromDocCodePDC,
            mrzFormatCodeFromDocCodePDC = mrzFormatCodeFromDocCodePDC,
            mrzFormatCodeFromMrzLines = mrzFormatCodeFromMrzLines,
        )
    }

    override fun toJson(writer: JsonWriter, value: MrzFormatDTO?) {
        // Only a whole null DTO is rejected. Null properties are passed on to the nullable
        // adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mrzFormatIdDerivedFromDocCodePDC")
        integerAdapter.toJson(writer, value.mrzFormatIdDerivedFromDocCodePDC)

        writer.name("mrzFormatCodeFromDocCodePDC")
        stringAdapter.toJson(writer, value.mrzFormatCodeFromDocCodePDC)

        writer.name("mrzFormatCodeFromMrzLines")
        stringAdapter.toJson(writer, value.mrzFormatCodeFromMrzLines)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MrzFormatDTO)"
    }
}
