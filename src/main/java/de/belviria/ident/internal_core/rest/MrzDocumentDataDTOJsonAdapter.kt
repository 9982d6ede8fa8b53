/*
 * Converts MrzDocumentDataDTO to and from a JSON object with Moshi's streaming reader and writer.
 * fromJson matches each key against a fixed options table, passes the value to a shared String or
 * Int adapter, and builds the DTO once the object is closed. toJson writes the same nine keys back
 * in the same order. The order of the options table must match the when branch indices, because a
 * key is known only by its position.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * The Moshi instance is used only to obtain the two value adapters below. The adapter holds
 * nothing but these vals, so one instance can be reused for many reads and writes.
 */
class MrzDocumentDataDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MrzDocumentDataDTO>() {
    /**
     * A name's position in this list is the index that selectName returns: countryCodeICAO is 0
     * and expiryDateCheckDigit is 8. Reordering or inserting a name shifts every later branch in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "countryCodeICAO",
            "countryCode",
            "typeCodeOriginal",
            "typeCandidatesCodePDC",
            "number",
            "numberCheckDigit",
            "expiryDateOriginal",
            "expiryDate",
            "expiryDateCheckDigit",
        )

    /**
     * All seven text fields share this one adapter, even though it is requested under the first
     * field's name.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "countryCodeICAO",
        )

    /**
     * javaObjectType asks for the boxed Integer adapter, which lets a JSON null through as null.
     * Both check digit fields share it.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "numberCheckDigit",
        )

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): MrzDocumentDataDTO {
        reader.beginObject()
        // Every field starts as null, so a key missing from the input leaves its property null
        // instead of failing.
        var countryCodeICAO: String? = null
        var countryCode: String? = null
        var typeCodeOriginal: String? = null
        var typeCandidatesCodePDC: String? = null
        var number: String? = null
        var numberCheckDigit: Int? = null
        var expiryDateOriginal: String? = null
        var expiryDate: String? = null
        var expiryDateCheckDigit: Int? = null
        // Keys may arrive in any order, and a repeated key overwrites the earlier value. For
        // {"number":"X1","numberCheckDigit":4} the loop runs twice and hits branches 4 and 5.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> countryCodeICAO = stringAdapter.fromJson(reader)
                1 -> countryCode = stringAdapter.fromJson(reader)
                2 -> typeCodeOriginal = stringAdapter.fromJson(reader)
                3 -> typeCandidatesCodePDC = stringAdapter.fromJson(reader)
                4 -> number = stringAdapter.fromJson(reader)
                5 -> numberCheckDigit = integerAdapter.fromJson(reader)
                6 -> expiryDateOriginal = stringAdapter.fromJson(reader)
                7 -> expiryDate = stringAdapter.fromJson(reader)
                8 -> expiryDateCheckDigit = integerAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume a name it cannot match. Both the name and its
                    // whole value, including any nested object or array, are skipped before the
                    // next hasNext.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the DTO is built only after the whole object has been
        // read.
        reader.endObject()
        return MrzDocumentDataDTO(
            countryCodeICAO = countryCodeICAO,
            countryCode = countryCode,
            typeCodeOriginal = typeCodeOriginal,
            typeCandidatesCodePDC = typeCandidatesCodePDC,
            number = number,
            numberCheckDigit = numberCheckDigit,
            expiryDateOriginal = expiryDateOriginal,
            expiryDate = expiryDate,
            expiryDateCheckDigit = expiryDateCheckDigit,
        )
    }

    override fun toJson(writer: JsonWriter, value: MrzDocumentDataDTO?) {
        // Only a null DTO is refused here. Null properties inside a DTO are still passed to the
        // nullable adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // A null property goes through its nullable adapter. Whether it then appears as null or is
        // left out depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("countryCodeICAO")
        stringAdapter.toJson(writer, value.countryCodeICAO)

        writer.name("countryCode")
        stringAdapter.toJson(writer, value.countryCode)

        writer.name("typeCodeOriginal")
        stringAdapter.toJson(writer, value.typeCodeOriginal)

        writer.name("typeCandidatesCodePDC")
        stringAdapter.toJson(writer, value.typeCandidatesCodePDC)

        writer.name("number")
        stringAdapter.toJson(writer, value.number)

        writer.name("numberCheckDigit")
        integerAdapter.toJson(writer, value.numberCheckDigit)

        writer.name("expiryDateOriginal")
        stringAdapter.toJson(writer, value.expiryDateOriginal)

        writer.name("expiryDate")
        stringAdapter.toJson(writer, value.expiryDate)

        writer.name("expiryDateCheckDigit")
        integerAdapter.toJson(writer, value.expiryDateCheckDigit)

        writer.endObject()
    }

    /**
     * This label is what appears when the adapter is printed or logged.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(MrzDocumentDataDTO)"
    }
}
