/*
 * Converts CaseIDErrorDTO to and from a JSON object with keys errorCode, errorText and signingURL.
 * fromJson loops over the object's keys, fills the matching local through one shared string
 * adapter and skips the rest. Nothing is required, so missing keys and JSON nulls stay null.
 * toJson writes all three keys in the same fixed order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CaseIDErrorDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CaseIDErrorDTO>() {
    /**
     * Keys must match exactly; selectName is case-sensitive, so "signingUrl" is skipped as
     * unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("errorCode", "errorText",
            "signingURL")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "errorCode")

    public override fun fromJson(reader: JsonReader): CaseIDErrorDTO {
        var errorCode: String? = null
        var errorText: String? = null
        var signingURL: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> errorCode = stringAdapter.fromJson(reader)
                1 -> errorText = stringAdapter.fromJson(reader)
                2 -> signingURL = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CaseIDErrorDTO(
                errorCode = errorCode,
                errorText = errorText,
                signingURL = signingURL
        )
    }

    public override fun toJson(writer: JsonWriter, value_: CaseIDErrorDTO?) {
        // A null DTO throws here instead of being written as JSON null; wrapping the adapter with
        // nullSafe() handles that case.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        stringAdapter.toJson(writer, value_.errorCode)
        writer.name("errorText")
        stringAdapter.toJson(writer, value_.errorText)
        writer.name("signingURL")
        stringAdapter.toJson(writer, value_.signingURL)
        writer.endObject()
    }

    /**
     * Capacity 36: 21 for the prefix, 14 for the class name and 1 for ')'.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CaseIDErrorDTO").append(')')
    }
}
