/*
 * Reads and writes OfflineLocalizedStrings as an object whose map key holds a JSON object of
 * string values. The map adapter is requested from Moshi with a parameterized Map<String, String>
 * type, so the key and value types reach it despite erasure.
 */
package de.belviria.ident.internal_core.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class OfflineLocalizedStringsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OfflineLocalizedStrings>() {
  private val options: JsonReader.Options = JsonReader.Options.of("map")

  private val mapAdapter: JsonAdapter<Map<String, String>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "map")

  /**
   * 45 is 21 prefix characters, 23 for OfflineLocalizedStrings and 1 parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("OfflineLocalizedStrings").append(')')
      }

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): OfflineLocalizedStrings {
    var map: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty JSON object gives an empty map and is accepted. Only a JSON null or an absent
        // map key fails.
        0 -> map = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("map", "map", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OfflineLocalizedStrings(
        map = map ?: throw Util.missingProperty("map", "map", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: OfflineLocalizedStrings?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Entries are written in the map's own iteration order.
    writer.beginObject()
    writer.name("map")
    mapAdapter.toJson(writer, value.map)
    writer.endObject()
  }
}
