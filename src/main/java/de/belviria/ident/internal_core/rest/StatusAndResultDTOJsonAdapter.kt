/*
 * Converts StatusAndResultDTO to and from a JSON object of nine string members plus an integer
 * httpStatusCode. fromJson collects every known member and builds the DTO from the nine strings
 * through its constructor. It then assigns httpStatusCode on the result, because that property is
 * not a constructor parameter. toJson writes all ten names in a fixed order, with httpStatusCode
 * last, and unknown names that were read in are dropped.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatusAndResultDTOJsonAdapter(moshi: Moshi) : JsonAdapter<StatusAndResultDTO>() {
    /**
     * httpStatusCode sits at index 9, after the nine constructor fields, and branch 9 in fromJson
     * relies on that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("statusCode",
            "resultLevel1Code", "resultLevel2Code", "resultLevel3Code", "internalNote",
            "externalRemark", "startTime", "identificationTime", "doneTime", "httpStatusCode")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "statusCode")

    /**
     * Serves only httpStatusCode; a null from it is turned into an error in branch 9.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java,
            emptySet(), "httpStatusCode")

    override fun fromJson(reader: JsonReader): StatusAndResultDTO {
        // Stays null unless the key appears, which lets the apply block tell an absent
        // httpStatusCode from a present one.
        var httpStatusCode: Int? = null
        var statusCode: String? = null
        var resultLevel1Code: String? = null
        var resultLevel2Code: String? = null
        var resultLevel3Code: String? = null
        var internalNote: String? = null
        var externalRemark: String? = null
        var startTime: String? = null
        var identificationTime: String? = null
        var doneTime: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The -1 branch comes first, but when matches by value, so its position does not
            // change which branch runs.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> statusCode = stringAdapter.fromJson(reader)
                1 -> resultLevel1Code = stringAdapter.fromJson(reader)
                2 -> resultLevel2Code = stringAdapter.fromJson(reader)
                3 -> resultLevel3Code = stringAdapter.fromJson(reader)
                4 -> internalNote = stringAdapter.fromJson(reader)
                5 -> externalRemark = stringAdapter.fromJson(reader)
                6 -> startTime = stringAdapter.fromJson(reader)
                7 -> identificationTime = stringAdapter.fromJson(reader)
                8 -> doneTime = stringAdapter.fromJson(reader)
                9 -> {
                    httpStatusCode = integerAdapter.fromJson(reader)
                    // A present but null httpStatusCode is an error rather than a silent default;
                    // Util.unexpectedNull builds the exception naming the property and the
                    // reader's position.
                    if (httpStatusCode == null) {
                        throw Util.unexpectedNull("httpStatusCode", "httpStatusCode",
                                reader)
                    }
                }
            }
        }
        reader.endObject()
        return StatusAndResultDTO(
                statusCode = statusCode,
                resultLevel1Code = resultLevel1Code,
                resultLevel2Code = resultLevel2Code,
                resultLevel3Code = resultLevel3Code,
                internalNote = internalNote,
                externalRemark = externalRemark,
                startTime = startTime,
                identificationTime = identificationTime,
                doneTime = doneTime
        ).apply {
            // Example: with httpStatusCode 404 in the JSON, the DTO gets 404; with the key absent,
            // the elvis keeps whatever value the object already held, so an absent key never
            // assigns null.
            this.httpStatusCode = httpStatusCode ?: this.httpStatusCode
        }
    }

    override fun toJson(writer: JsonWriter, value: StatusAndResultDTO?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statusCode")
        stringAdapter.toJson(writer, value.statusCode)

        writer.name("resultLevel1Code")
        stringAdapter.toJson(writer, value.resultLevel1Code)

        writer.name("resultLevel2Code")
        stringAdapter.toJson(writer, value.resultLevel2Code)

        writer.name("resultLevel3Code")
        stringAdapter.toJson(writer, value.resultLevel3Code)

        writer.name("internalNote")
        stringAdapter.toJson(writer, value.internalNote)

        writer.name("externalRemark")
        stringAdapter.toJson(writer, value.externalRemark)

        writer.name("startTime")
        stringAdapter.toJson(writer, value.startTime)

        writer.name("identificationTime")
        stringAdapter.toJson(writer, value.identificationTime)

        writer.name("doneTime")
        stringAdapter.toJson(writer, value.doneTime)

        writer.name("httpStatusCode")
        // Written from the property, so the code survives a round trip even though it is not a
        // constructor field.
        integerAdapter.toJson(writer, value.httpStatusCode)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StatusAndResultDTO)"
}
