/*
 * Reads and writes VideochatAbortedData as a JSON object with a single required "reason" field.
 * The field's value is delegated to the AbortReason adapter from Moshi.
 */
package de.belviria.ident.internal_video.ui

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("Unused")
internal class VideochatAbortedDataJsonAdapter(moshi: Moshi) : JsonAdapter<VideochatAbortedData>() {
    /**
     * selectName returns 0 for "reason" and -1 for any other name.
     */
    private val options = JsonReader.Options.of("reason")
    private val reasonAdapter: JsonAdapter<AbortReason> = moshi.adapter(AbortReason::class.java, emptySet(), "reason")

    override fun toString() = "GeneratedJsonAdapter(VideochatAbortedData)"

    override fun toJson(writer: JsonWriter, value: VideochatAbortedData?) {
        if (value == null) {
            // Null input is rejected here; a nullSafe wrapper must handle null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("reason")
        reasonAdapter.toJson(writer, value.reason)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): VideochatAbortedData {
        var reason: AbortReason? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "reason" throws. A repeated "reason" key overwrites
                // the earlier value.
                0 -> reason = reasonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reason", "reason", reader)
                -1 -> {
                    // Unknown names are skipped together with their values, so extra fields are
                    // tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws if the object ended without any "reason" key.
        return VideochatAbortedData(reason = reason ?: throw Util.missingProperty("reason", "reason", reader))
    }
}
