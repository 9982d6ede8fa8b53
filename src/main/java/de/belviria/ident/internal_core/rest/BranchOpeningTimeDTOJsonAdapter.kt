/*
 * Converts BranchOpeningTimeDTO to and from a JSON object keyed days and times. fromJson reads
 * each known key through its child adapter and skips all others. Both fields are nullable, so
 * absent keys and JSON nulls both leave null and nothing is thrown. toJson writes days, then
 * times.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class BranchOpeningTimeDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<BranchOpeningTimeDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("days", "times")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "days")

    /**
     * Built from a parameterized List<String> type, so Moshi supplies a list adapter whose
     * elements go through the String adapter.
     */
    private val timesAdapter: JsonAdapter<List<String>> =
            moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "times")

    public override fun fromJson(reader: JsonReader): BranchOpeningTimeDTO {
        var days: String? = null
        var times: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unlike the localisation adapter this has no null check, so {"days": null} yields
                // days = null.
                0 -> days = stringAdapter.fromJson(reader)
                1 -> times = timesAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BranchOpeningTimeDTO(
                days = days,
                times = times
        )
    }

    public override fun toJson(writer: JsonWriter, value_: BranchOpeningTimeDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("days")
        stringAdapter.toJson(writer, value_.days)
        writer.name("times")
        timesAdapter.toJson(writer, value_.times)
        writer.endObject()
    }

    /**
     * Capacity 42: 21 for the prefix, 20 for the class name and 1 for ')'.
     */
    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BranchOpeningTimeDTO").append(')')
    }
}
