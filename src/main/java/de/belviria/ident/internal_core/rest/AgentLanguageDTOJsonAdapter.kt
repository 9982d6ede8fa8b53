/*
 * Reads and writes an AgentLanguageDTO as a JSON object with the string properties languageCode
 * and languageName. fromJson matches each name by its index in options and collects the values in
 * two locals. It builds the DTO only once the object has ended, so both properties must be present
 * and non-null. toJson writes both names, always in the same order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AgentLanguageDTOJsonAdapter(moshi: Moshi) : JsonAdapter<AgentLanguageDTO>() {
    /**
     * The order of the names fixes the indices 0 and 1 that the when branches in fromJson test.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("languageCode", "languageName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "languageCode")

    override fun fromJson(reader: JsonReader): AgentLanguageDTO {
        var languageCode: String? = null
        var languageName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 marks a name that is not in options; its name and value are skipped, so extra
            // fields do not make the read fail.
            when (reader.selectName(options)) {
                0 -> languageCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("languageCode", "languageCode", reader)
                1 -> languageName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("languageName", "languageName", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"languageCode":"de"} ends with languageName still null and fails here with
        // missingProperty.
        return AgentLanguageDTO(
                languageCode = languageCode ?: throw Util.missingProperty("languageCode", "languageCode", reader),
                languageName = languageName ?: throw Util.missingProperty("languageName", "languageName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AgentLanguageDTO?) {
        // Writing a null value throws; nullable values need the adapter wrapped in nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("languageCode")
        stringAdapter.toJson(writer, value_.languageCode)
        writer.name("languageName")
        stringAdapter.toJson(writer, value_.languageName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AgentLanguageDTO)"
}
