/*
 * Converts MachinePhaseGeneralFeaturesDTO to and from a JSON object whose only known key is mrz,
 * handing its value to a MrzDTO adapter. Reading accepts an object without mrz and leaves the
 * field null, while writing always emits the mrz name.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MachinePhaseGeneralFeaturesDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MachinePhaseGeneralFeaturesDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mrz")

  private val mrzDTOAdapter: JsonAdapter<MrzDTO?> = moshi.adapter(MrzDTO::class.java, emptySet(),
      "mrz")

  public override fun fromJson(reader: JsonReader): MachinePhaseGeneralFeaturesDTO {
    var mrz: MrzDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated mrz key overwrites the earlier value, since each match reassigns the local.
        0 -> mrz = mrzDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MachinePhaseGeneralFeaturesDTO(
        mrz = mrz
    )
  }

  public override fun toJson(writer: JsonWriter, value: MachinePhaseGeneralFeaturesDTO?) {
    // A null value throws instead of being written as JSON null; the message points callers to
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mrz")
    mrzDTOAdapter.toJson(writer, value.mrz)
    writer.endObject()
  }

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("MachinePhaseGeneralFeaturesDTO").append(')')
  }
}
