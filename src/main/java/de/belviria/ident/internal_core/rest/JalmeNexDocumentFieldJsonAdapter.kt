/*
 * Converts JalmeNexDocumentField to and from a JSON object holding the strings code and value,
 * using one String adapter from the Moshi instance. Reading takes names in any order, skips
 * unknown ones and leaves missing ones null. Writing always emits both names.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JalmeNexDocumentFieldJsonAdapter(moshi: Moshi) : JsonAdapter<JalmeNexDocumentField>() {
  /**
   * Index 0 is code and index 1 is value, matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "value")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "code")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): JalmeNexDocumentField {
    var code: String? = null
    var value_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = stringAdapter.fromJson(reader)
        // For example, {"value":"X","code":"K"} reads in any order and gives code "K" and value
        // "X".
        1 -> value_ = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JalmeNexDocumentField(
        code = code,
        value = value_
    )
  }

  /**
   * Both names are written even when null, e.g. {"code":null,"value":"X"}.
   */
  override fun toJson(writer: JsonWriter, value: JalmeNexDocumentField?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("JalmeNexDocumentField").append(')')
  }
}
