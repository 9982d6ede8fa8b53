/*
 * Converts TermsAcceptedDTO to and from a JSON object with one boolean member, accepted, and skips
 * unknown names on read.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TermsAcceptedDTOJsonAdapter(moshi: Moshi) : JsonAdapter<TermsAcceptedDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("accepted")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "accepted")

    override fun fromJson(reader: JsonReader): TermsAcceptedDTO {
        // Declared nullable so that, after the loop, a missing key (still null) can be told apart
        // from an explicit true or false.
        var accepted: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    accepted = booleanAdapter.fromJson(reader)
                    // A JSON null for accepted is an error instead of falling back to true, so
                    // only an absent key gets the default.
                    if (accepted == null) {
                        throw Util.unexpectedNull("accepted", "accepted", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent "accepted" falls back to the constructor default.
        return TermsAcceptedDTO(
                accepted = accepted ?: true
        )
    }

    override fun toJson(writer: JsonWriter, value: TermsAcceptedDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("accepted")
        // The flag is written even when it equals the default, so the output always contains the
        // accepted key.
        booleanAdapter.toJson(writer, value.accepted)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TermsAcceptedDTO)"
}
