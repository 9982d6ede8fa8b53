/*
 * Converts SourceFactsDTO to and from a JSON object with one sourceFact member. Both directions
 * delegate that member to a SourceFactDTO adapter resolved from Moshi, so the nested object is
 * handled by whatever adapter Moshi has for that type. Unknown top-level names are skipped on
 * read.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SourceFactsDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SourceFactsDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sourceFact")

    /**
     * Resolved once, when this adapter is built, from the Moshi instance passed to the
     * constructor.
     */
    private val sourceFactDTOAdapter: JsonAdapter<SourceFactDTO?> = moshi.adapter(SourceFactDTO::class.java, emptySet(), "sourceFact")

    override fun fromJson(reader: JsonReader): SourceFactsDTO {
        // Stays null when the key is absent.
        var sourceFact: SourceFactDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> sourceFact = sourceFactDTOAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SourceFactsDTO(
            sourceFact = sourceFact
        )
    }

    override fun toJson(writer: JsonWriter, value: SourceFactsDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sourceFact")
        sourceFactDTOAdapter.toJson(writer, value.sourceFact)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SourceFactsDTO)"
}
