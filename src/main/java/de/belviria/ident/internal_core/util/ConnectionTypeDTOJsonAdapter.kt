/*
 * Converts ConnectionTypeDTO to and from a JSON object with a single connectionType key, and hands
 * the value to the enum adapter Moshi supplies. fromJson keeps the last connectionType value it
 * sees and skips every other key, and toJson writes that one key back out.
 */
package de.belviria.ident.internal_core.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ConnectionTypeDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConnectionTypeDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("connectionType")

  private val typeAdapter: JsonAdapter<ConnectionTypeDTO.ConnectionType> =
      moshi.adapter(ConnectionTypeDTO.ConnectionType::class.java, emptySet(), "type")

  /**
   * Capacity 39 is the exact label length: 21 for the prefix, 17 for the class name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ConnectionTypeDTO").append(')') }

  public override fun fromJson(reader: JsonReader): ConnectionTypeDTO {
    var type: ConnectionTypeDTO.ConnectionType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
            "connectionType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing key throws here, only after the whole object is consumed, while an explicit JSON
    // null throws as soon as it is read.
    return ConnectionTypeDTO(
        type = type ?: throw Util.missingProperty("type", "connectionType", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ConnectionTypeDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("connectionType")
    typeAdapter.toJson(writer, value.type)
    writer.endObject()
  }
}
