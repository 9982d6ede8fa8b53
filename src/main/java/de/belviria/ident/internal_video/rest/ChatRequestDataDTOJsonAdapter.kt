/*
 * Reads and writes ChatRequestDataDTO as JSON with Moshi. fromJson matches each key against a
 * fixed option list, reads it with the string or info adapter, and keeps it in a nullable local.
 * After the closing brace it builds the DTO and fails if any of the five keys never appeared.
 * toJson writes the five keys back in declaration order.
 */
package de.belviria.ident.internal_video.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatRequestDataDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChatRequestDataDTO>() {
  /**
   * Position in this list is the index selectName returns, so branches 0 to 4 in fromJson depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("nickname", "category",
      "language", "channel", "info")

  /**
   * One non-null String adapter is shared by nickname, category, language and channel.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nickname")

  private val infoAdapter: JsonAdapter<ChatRequestInfoDTO> =
      moshi.adapter(ChatRequestInfoDTO::class.java, emptySet(), "info")

  override fun fromJson(reader: JsonReader): ChatRequestDataDTO {
    reader.beginObject()
    var nickname: String? = null
    var category: String? = null
    var language: String? = null
    var channel: String? = null
    var info: ChatRequestInfoDTO? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Every property is required, so an explicit JSON null throws at once through
          // Util.unexpectedNull instead of being stored.
          nickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname",
              "nickname", reader)
        }
        1 -> {
          category = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("category",
              "category", reader)
        }
        2 -> {
          language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
              "language", reader)
        }
        3 -> {
          channel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel","channel", reader)
        }
        4 -> {
          info = infoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info", "info",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also discards a nested object or array whole, leaving the reader at the next
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked only here, after endObject, so an object without nickname fails
    // with an error naming both the property and its JSON key.
    return ChatRequestDataDTO(
        nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader),
        category = category ?: throw Util.missingProperty("category", "category", reader),
        language = language ?: throw Util.missingProperty("language", "language", reader),
        channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
        info = info ?: throw Util.missingProperty("info", "info", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChatRequestDataDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nickname")
    stringAdapter.toJson(writer, value_.nickname)
    writer.name("category")
    stringAdapter.toJson(writer, value_.category)
    writer.name("language")
    stringAdapter.toJson(writer, value_.language)
    writer.name("channel")
    stringAdapter.toJson(writer, value_.channel)
    writer.name("info")
    infoAdapter.toJson(writer, value_.info)
    writer.endObject()
  }

  /**
   * 40 is the length of "GeneratedJsonAdapter(ChatRequestDataDTO)": 21 + 18 + 1.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ChatRequestDataDTO").append(')') }
}
