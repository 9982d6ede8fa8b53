/*
 * Converts EidReaderDto to and from JSON by hand, with one delegate adapter per field. Both keys
 * are mandatory: fromJson rejects an explicit null immediately and a missing key after the object
 * closes. Unknown keys are skipped.
 */
package de.belviria.ident.internal_eid

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EidReaderDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EidReaderDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("attached", "card")

    /**
     * The primitive Boolean type fits here because attached is non-null in the DTO.
     */
    private val attachedAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "attached")

    private val cardAdapter: JsonAdapter<EidCardDto> =
            moshi.adapter(EidCardDto::class.java, emptySet(), "card")

    override fun fromJson(reader: JsonReader): EidReaderDto {
        var attached: Boolean? = null
        var card: EidCardDto? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> attached = attachedAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("attached", "attached", reader)
                // The nested card object is parsed by the EidCardDto adapter that Moshi supplies,
                // so that adapter's rules apply to it.
                1 -> card = cardAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("card", "card", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"attached": true} gets through the loop but throws here for the missing
        // card, because both values must be non-null to build the DTO.
        return EidReaderDto(
            attached = attached ?: throw Util.missingProperty("attached", "attached", reader),
            card = card ?: throw Util.missingProperty("card", "card", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EidReaderDto?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("attached")
        // Both fields are non-null, so once value is known to be non-null, toJson writes both keys
        // every time.
        attachedAdapter.toJson(writer, value.attached)
        writer.name("card")
        cardAdapter.toJson(writer, value.card)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(EidReaderDto)"
}
