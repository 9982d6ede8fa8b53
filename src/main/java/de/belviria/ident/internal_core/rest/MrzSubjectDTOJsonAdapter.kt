/*
 * Converts MrzSubjectDTO to and from a JSON object using one shared String adapter and one Int
 * adapter. fromJson matches each key by its position in the options table, sends the first five to
 * the String adapter and the sixth to the Int adapter, and ignores unknown keys. It builds the DTO
 * once the object ends. toJson writes the six keys back in the same order, so a DTO that is read
 * and then written keeps its key names.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MrzSubjectDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MrzSubjectDTO>() {
    /**
     * selectName returns the position here, from 0 for firstNames to 5 for nationalityCode. The
     * branches in fromJson and the key order in toJson follow these positions.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "firstNames",
            "birthDateOriginal",
            "birthDate",
            "birthDateCheckDigit",
            "nationalityCodeICAO",
            "nationalityCode",
        )

    /**
     * Covers every text field, including birthDateCheckDigit, which this DTO keeps as a String.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "firstNames",
        )

    /**
     * Uses the boxed Integer adapter, only for the value at index 5, so a JSON null there reads as
     * null.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "numberCheckDigit",
        )

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): MrzSubjectDTO {
        reader.beginObject()
        // Every field starts as null, so a missing key leaves its property null. If a key repeats,
        // the last value wins.
        var firstNames: String? = null
        var birthDateOriginal: String? = null
        var birthDate: String? = null
        var birthDateCheckDigit: String? = null
        var nationalityCodeICAO: String? = null
        var numberCheckDigit: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> firstNames = stringAdapter.fromJson(reader)
                1 -> birthDateOriginal = stringAdapter.fromJson(reader)
                2 -> birthDate = stringAdapter.fromJson(reader)
                3 -> birthDateCheckDigit = stringAdapter.fromJson(reader)
                4 -> nationalityCodeICAO = stringAdapter.fromJson(reader)
                // Index 5 is the nationalityCode key, and its value goes through the Int adapter.
                // For example, {"nationalityCode":3} stores 3 in numberCheckDigit.
                5 -> numberCheckDigit = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its full value are skipped, so the reader is left at the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MrzSubjectDTO(
            firstNames = firstNames,
            birthDateOriginal = birthDateOriginal,
            birthDate = birthDate,
            birthDateCheckDigit = birthDateCheckDigit,
            nationalityCodeICAO = nationalityCodeICAO,
            numberCheckDigit = numberCheckDigit,
        )
    }

    override fun toJson(writer: JsonWriter, value: MrzSubjectDTO?) {
        // Only a null DTO is refused. Its null properties are still written through the adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("firstNames")
        stringAdapter.toJson(writer, value.firstNames)

        writer.name("birthDateOriginal")
        stringAdapter.toJson(writer, value.birthDateOriginal)

        writer.name("birthDate")
        stringAdapter.toJson(writer, value.birthDate)

        writer.name("birthDateCheckDigit")
        stringAdapter.toJson(writer, value.birthDateCheckDigit)

        writer.name("nationalityCodeICAO")
        stringAdapter.toJson(writer, value.nationalityCodeICAO)

        writer.name("nationalityCode")
        // Writes numberCheckDigit back under the nationalityCode key, matching how fromJson reads
        // index 5, so the key name survives a round trip.
        integerAdapter.toJson(writer, value.numberCheckDigit)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MrzSubjectDTO)"
    }
}
