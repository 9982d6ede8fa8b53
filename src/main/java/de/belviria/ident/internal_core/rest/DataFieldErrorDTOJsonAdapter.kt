/*
 * Converts DataFieldErrorDTO to and from a JSON object with two required string keys,
 * parameterName and errorText. Reading rejects an explicit null as soon as it is decoded, and a
 * missing key after the object closes. Unknown keys are skipped. Writing emits both keys in the
 * same order through one shared String adapter.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNUSED_PARAMETER")
internal class DataFieldErrorDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataFieldErrorDTO>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "parameterName",
            "errorText"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "parameterName"
    )

    /**
     * Both locals start as null. A repeated key overwrites the earlier value, and null after the
     * loop means the key never appeared.
     */
    override fun fromJson(reader: JsonReader): DataFieldErrorDTO {
        var parameterName: String? = null
        var errorText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    parameterName = stringAdapter.fromJson(reader)
                    // An explicit JSON null is caught here so the error names the property. This
                    // is separate from the missingProperty error raised for an absent key.
                    if (parameterName == null) {
                        throw Util.unexpectedNull(
                            "parameterName",
                            "parameterName",
                            reader
                        )
                    }
                }
                1 -> {
                    errorText = stringAdapter.fromJson(reader)
                    if (errorText == null) {
                        throw Util.unexpectedNull("errorText", "errorText", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Extra keys and their values are consumed and discarded.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DataFieldErrorDTO(
            parameterName = parameterName ?: throw Util.missingProperty(
                "parameterName",
                "parameterName",
                reader
            ),
            errorText = errorText ?: throw Util.missingProperty("errorText", "errorText", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DataFieldErrorDTO?) {
        // Null values are refused; wrap this adapter with nullSafe() to write them.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("parameterName")
        stringAdapter.toJson(writer, value_.parameterName)
        writer.name("errorText")
        stringAdapter.toJson(writer, value_.errorText)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DataFieldErrorDTO)"
}
