/*
 * Converts JalmeNexStatusDTO to and from a JSON object with two optional integer codes and an
 * optional feedback string. A boxed Int adapter and a String adapter from the Moshi instance are
 * created once and reused. Reading takes names in any order and skips unknown ones. Writing emits
 * statusCode, subStatusCode and userFeedback in that order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JalmeNexStatusDTOJsonAdapter(moshi: Moshi) : JsonAdapter<JalmeNexStatusDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("statusCode", "subStatusCode",
      "userFeedback")

  /**
   * One boxed Int adapter serves statusCode and subStatusCode, so JSON null reads as null;
   * "statusCode" only labels it.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "statusCode")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "userFeedback")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): JalmeNexStatusDTO {
    // With these null defaults, {"statusCode":2,"extra":{}} gives statusCode 2, subStatusCode null
    // and userFeedback null, and the extra object is skipped.
    var statusCode: Int? = null
    var subStatusCode: Int? = null
    var userFeedback: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> statusCode = intAdapter.fromJson(reader)
        1 -> subStatusCode = intAdapter.fromJson(reader)
        2 -> userFeedback = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JalmeNexStatusDTO(
        statusCode = statusCode,
        subStatusCode = subStatusCode,
        userFeedback = userFeedback
    )
  }

  /**
   * The writer gets all three names even when their values are null.
   */
  override fun toJson(writer: JsonWriter, value: JalmeNexStatusDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("statusCode")
    intAdapter.toJson(writer, value.statusCode)
    writer.name("subStatusCode")
    intAdapter.toJson(writer, value.subStatusCode)
    writer.name("userFeedback")
    stringAdapter.toJson(writer, value.userFeedback)
    writer.endObject()
  }

  /**
   * The text is 39 characters, within the initial capacity of 40.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("JalmeNexStatusDTO").append(')')
  }
}
