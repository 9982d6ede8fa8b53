/*
 * Converts SigningDownloadDTO to and from a JSON object of five string members. fromJson maps each
 * name to a slot through the options table, decodes it with the shared string adapter and builds
 * the DTO. toJson writes the same five names in a fixed order, so unknown members that were read
 * in are not written back.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class SigningDownloadDTOJsonAdapter(moshi: Moshi) : JsonAdapter<SigningDownloadDTO>() {
    /**
     * Each name's position here is the index selectName returns, so branches 0 to 4 in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("downloadURL", "status",
            "title", "description", "filename")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "downloadURL")

    override fun fromJson(reader: JsonReader): SigningDownloadDTO {
        // A member missing from the JSON leaves its variable null, and a repeated name overwrites
        // the earlier value, so the last occurrence wins.
        var downloadURL: String? = null
        var status: String? = null
        var title: String? = null
        var description: String? = null
        var filename: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> downloadURL = stringAdapter.fromJson(reader)
                1 -> status = stringAdapter.fromJson(reader)
                2 -> title = stringAdapter.fromJson(reader)
                3 -> description = stringAdapter.fromJson(reader)
                4 -> filename = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consumes the whole value, nested objects and arrays included, so the loop
                    // resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SigningDownloadDTO(
                downloadURL = downloadURL,
                status = status,
                title = title,
                description = description,
                filename = filename
        )
    }

    override fun toJson(writer: JsonWriter, value: SigningDownloadDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("downloadURL")
        stringAdapter.toJson(writer, value.downloadURL)
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("filename")
        stringAdapter.toJson(writer, value.filename)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SigningDownloadDTO)"
}
