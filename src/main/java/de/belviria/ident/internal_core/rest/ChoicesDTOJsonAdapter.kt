/*
 * Converts between ChoicesDTO and a JSON object with two required string members, "key" and
 * "display". fromJson accepts the members in any order, skips unknown ones, and throws if either
 * is absent or explicitly null. toJson always writes both members, "key" first. One string adapter
 * serves both fields.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChoicesDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ChoicesDTO>() {
  /**
   * The position of each name is what selectName returns and what the when branches match: "key"
   * is 0, "display" is 1, and any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("key", "display")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(),
      "key")

  override fun fromJson(reader: JsonReader): ChoicesDTO {
    var key: String? = null
    var display: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a member appears twice, the later value overwrites the earlier one. An explicit JSON
        // null throws here at once instead of counting as absent.
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
            reader)
        1 -> display = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("display",
            "display", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only members that never appeared are still null at this point. For example, {"key":"a"}
    // passes the loop but fails here for "display".
    return ChoicesDTO(
        key = key ?: throw Util.missingProperty("key", "key", reader),
        display = display ?: throw Util.missingProperty("display", "display", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ChoicesDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("display")
    stringAdapter.toJson(writer, value.display)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("ChoicesDTO").append(')')
  }
}
