/*
 * Reads and writes FeedbackParameter as a JSON object with the keys customerFeedback and chatId,
 * using Moshi. Each field's value is handled by its own adapter, taken from the Moshi instance at
 * construction. The order of names in options fixes what selectName returns: 0 for
 * customerFeedback, 1 for chatId and -1 for any other key.
 */
package de.belviria.ident.internal_core.feedback

import de.belviria.ident.internal_core.rest.CustomerFeedbackDTO

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class FeedbackFragment_Companion_FeedbackParameterJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackFragment.Companion.FeedbackParameter>() {
    val options: JsonReader.Options = JsonReader.Options.of("customerFeedback", "chatId")

    val customerFeedbackAdapter: com.squareup.moshi.JsonAdapter<CustomerFeedbackDTO> =
        moshi.adapter(CustomerFeedbackDTO::class.java, emptySet(), "customerFeedback")

    /**
     * Uses the boxed Integer type so that chatId can hold null.
     */
    val chatIdAdapter: com.squareup.moshi.JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "chatId")

    override fun fromJson(reader: JsonReader): FeedbackFragment.Companion.FeedbackParameter {
        var customerFeedback: CustomerFeedbackDTO? = null
        var chatId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for customerFeedback fails here, while a missing key is
                // only detected after the loop.
                0 -> customerFeedback = customerFeedbackAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "customerFeedback", "customerFeedback", reader)
                1 -> chatId = chatIdAdapter.fromJson(reader)
                -1 -> {
                    // For an unknown key, both the name and the value are skipped so the reader
                    // stays on the next entry; for example, {"x":1,"chatId":2} still yields chatId
                    // 2.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // chatId stays null when its key is absent, but customerFeedback is required.
        return FeedbackFragment.Companion.FeedbackParameter(
            customerFeedback =  customerFeedback ?: throw Util.missingProperty(
                "customerFeedback", "customerFeedback", reader),
            chatId = chatId
        )
    }

    override fun toJson(writer: JsonWriter,
        value_: FeedbackFragment.Companion.FeedbackParameter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("customerFeedback")
        customerFeedbackAdapter.toJson(writer, value_.customerFeedback)
        writer.name("chatId")
        // Both keys are always written, so a null chatId goes through chatIdAdapter rather than
        // being omitted.
        chatIdAdapter.toJson(writer, value_.chatId)
        writer.endObject()
    }

    /**
     * The value 66 is only the builder's initial capacity.
     */
    override fun toString(): String = buildString(66) {
            append("GeneratedJsonAdapter(").append("FeedbackFragment.Companion.FeedbackParameter")
            append(')')
        }
}
