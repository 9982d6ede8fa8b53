/*
 * Reads and writes PermissionHelpData as a JSON object with Moshi, using one String adapter for
 * both fields. Reading accepts the keys in any order and skips unknown ones. It requires both
 * title and description to be present and non-null. Writing emits title and then description.
 */
package de.belviria.ident.internal_core.permission

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class PermissionHelpDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PermissionHelpData>() {
    /**
     * The indices follow this order: selectName gives 0 for title, 1 for description and -1 for
     * any other key.
     */
    private val options: Options = Options.of("title", "description")

    /**
     * Shared by title and description because both are plain non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
                "title")

    override fun fromJson(reader: JsonReader): PermissionHelpData {
        var title: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null fails immediately through unexpectedNull. A repeated key keeps the
                // last value read.
                0 -> title = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                1 -> description = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull("description",
                        "description", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that was never seen leaves its variable null, so, for example, {"title":"x"}
        // throws missingProperty for description.
        return PermissionHelpData(
                title = title ?: throw missingProperty("title", "title", reader),
                description = description ?: throw missingProperty("description", "description", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PermissionHelpData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        this.stringAdapter.toJson(writer, value_!!.title)
        writer.name("description")
        this.stringAdapter.toJson(writer, value_!!.description)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(PermissionHelpData)"
}
