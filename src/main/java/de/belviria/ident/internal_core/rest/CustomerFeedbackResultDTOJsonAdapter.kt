/*
 * Converts CustomerFeedbackResultDTO to and from a JSON object with the keys rating, feedbackText,
 * chatId and caseId. Reading matches each key against a prebuilt options table and decodes its
 * value with a per-type adapter that Moshi supplies once, at construction. The DTO is built only
 * after the object closes. Writing emits all four keys in a fixed order through the same adapters.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CustomerFeedbackResultDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomerFeedbackResultDTO>() {
    /**
     * The position of each name in this list is the index that selectName returns, so the order
     * must match the branches of the when in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "rating",
            "feedbackText",
            "chatId",
            "caseId",
        )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        "rating",
    )

    /**
     * javaObjectType asks Moshi for the boxed Integer adapter, which accepts JSON null; chatId is
     * the only property here allowed to be null.
     */
    private val intAdapterNullable: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "chatId",
    )

    /**
     * Shared by feedbackText and caseId; the name passed only labels the lookup.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "feedbackText",
    )

    @Suppress("DEPRECATION")
    override fun fromJson(
        reader: JsonReader,
    ): CustomerFeedbackResultDTO {
        reader.beginObject()
        // Every local starts as null, so after the loop null means the key never appeared. A key
        // that appears twice keeps its last value.
        var rating: Int? = null
        var feedbackText: String? = null
        var chatId: Int? = null
        var caseId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required property fails here with unexpectedNull.
                // This is a different error from the missingProperty one raised further down when
                // the key is absent.
                0 -> rating = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "rating",
                        "rating",
                        reader,
                    )
                1 -> feedbackText = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "feedbackText",
                        "feedbackText",
                        reader,
                    )
                // There is no null check, so an explicit null and an absent key both leave chatId
                // null.
                2 -> chatId = intAdapterNullable.fromJson(reader)
                3 -> caseId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "caseId",
                        "caseId",
                        reader,
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are consumed along with their values and ignored, so extra
                    // fields in the input do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CustomerFeedbackResultDTO(
            rating ?: throw Util.missingProperty(
                "rating",
                "rating",
                reader,
            ),
            feedbackText ?: throw Util.missingProperty(
                "feedbackText",
                "feedbackText",
                reader,
            ),
            chatId,
            caseId ?: throw Util.missingProperty(
                "caseId",
                "caseId",
                reader,
            ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CustomerFeedbackResultDTO?,
    ) {
        // Only non-null values are handled; a null value must be written through nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("rating")
        intAdapter.toJson(writer, value.rating)

        writer.name("feedbackText")
        stringAdapter.toJson(writer, value.feedbackText)

        writer.name("chatId")
        // A null chatId is handed on as a JSON null rather than the key being skipped here.
        intAdapterNullable.toJson(writer, value.chatId)

        writer.name("caseId")
        stringAdapter.toJson(writer, value.caseId)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CustomerFeedbackResultDTO)"
}
