/*
 * Reads and writes ProcessDescriptionDTO as a JSON object, using a Moshi adapter for each property
 * type. fromJson scans the keys, keeps each recognised value in a local and builds the DTO from
 * all six at the end. toJson emits the same six names in a fixed order. Every property is
 * nullable, so no key is required and no null is rejected.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class ProcessDescriptionDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProcessDescriptionDTO>() {
    /**
     * selectName returns these indices, 0 for title through 5 for additionalInfo; the JSON name
     * subtitles fills the property subtitle.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitles", "continueButton",
        "legalInfo", "faqLink", "additionalInfo")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, String::class.java), emptySet(), "subtitle")

    /**
     * Shared by continueButton and faqLink, since both hold an InteractionDTO.
     */
    private val interactionDTOAdapter: JsonAdapter<InteractionDTO?> = moshi.adapter(InteractionDTO::class.java,
        emptySet(), "continueButton")

    private val legalInfoDTOAdapter: JsonAdapter<LegalInfoDTO?> = moshi.adapter(LegalInfoDTO::class.java,
        emptySet(), "legalInfo")
    override fun toString(): String {
        return "GeneratedJsonAdapter(ProcessDescriptionDTO)"
    }

    override fun fromJson(reader: JsonReader): ProcessDescriptionDTO {
        reader.beginObject()
        var title: String? = null
        var subtitles: List<String>? = null
        var continueButton: InteractionDTO? = null
        var legalInfo: LegalInfoDTO? = null
        var faqLink: InteractionDTO? = null
        var additionalInfo: String? = null

        // Missing keys leave their local null, a key given twice keeps its last value, and unknown
        // keys are skipped with their values.
        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                }
                1 -> {
                    subtitles = listOfStringAdapter.fromJson(reader)
                }
                2 -> {
                    continueButton = interactionDTOAdapter.fromJson(reader)
                }
                3 -> {
                    legalInfo = legalInfoDTOAdapter.fromJson(reader)
                }
                4 -> {
                    faqLink = interactionDTOAdapter.fromJson(reader)
                }
                5 -> {
                    additionalInfo = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // For example, {"title":"A","x":1} yields title A, ignores x and leaves the other five
        // properties null.
        return ProcessDescriptionDTO(
            title,
            subtitles,
            continueButton,
            legalInfo,
            faqLink,
            additionalInfo
        )
    }

    override fun toJson(writer: JsonWriter, value: ProcessDescriptionDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // For null properties, whether the name and a null value appear depends on the writer's
        // serializeNulls setting.
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subtitles")
        listOfStringAdapter.toJson(writer, value.subtitle)
        writer.name("continueButton")
        interactionDTOAdapter.toJson(writer, value.continueButton)
        writer.name("legalInfo")
        legalInfoDTOAdapter.toJson(writer, value.legalInfo)
        writer.name("faqLink")
        interactionDTOAdapter.toJson(writer, value.faqLink)
        writer.name("additionalInfo")
        stringAdapter.toJson(writer, value.additionalInfo)
        writer.endObject()
    }
}
