/*
 * Converts BranchLocalisationDTO to and from a JSON object with keys distance, latitude and
 * longitude. fromJson gathers each key into a nullable local, skips unknown keys and builds the
 * DTO only once all three are set. toJson writes the keys in a fixed order. The option table and
 * child adapters are built once in the constructor and shared by both directions.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BranchLocalisationDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<BranchLocalisationDTO>() {
    /**
     * The when branches rely on this index order: distance is 0, latitude 1 and longitude 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("distance", "latitude",
            "longitude")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "distance")

    /**
     * One adapter serves both latitude and longitude.
     */
    private val doubleAdapter: JsonAdapter<Double> =
            moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(), "latitude")

    public override fun fromJson(reader: JsonReader): BranchLocalisationDTO {
        var distance: Long? = null
        var latitude: Double? = null
        var longitude: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws JsonDataException at once, e.g. {"distance": null}; a
                // duplicate key keeps its last value.
                0 -> distance = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("distance",
                        "distance", reader)

                1 -> latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "latitude", "latitude", reader)

                2 -> longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "longitude", "longitude", reader)

                -1 -> {
                    // Unknown keys are skipped, both name and value, so extra fields do not fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked only after endObject, so {"distance":120,"latitude":52.5} fails here for the
        // missing longitude.
        return BranchLocalisationDTO(
                distance = distance ?: throw Util.missingProperty("distance", "distance", reader),
                latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
                longitude = longitude ?: throw Util.missingProperty("longitude", "longitude",
                        reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: BranchLocalisationDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("distance")
        longAdapter.toJson(writer, value_.distance)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }

    /**
     * Capacity 43 is the exact length: 21 for the prefix, 21 for the class name and 1 for ')'.
     */
    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("BranchLocalisationDTO").append(')')
    }
}
