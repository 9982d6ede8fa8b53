/*
 * Maps ChatLaunchIdDTO to and from a one-key JSON object using Moshi's streaming API. fromJson
 * keeps only chatLaunchId and skips any other key together with its value. So an object without
 * that key, or with it set to null, yields a DTO whose id is null.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "ImplicitNullableNothingType")
class ChatLaunchIdDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChatLaunchIdDTO>() {

  private val options: JsonReader.Options = JsonReader.Options.of("chatLaunchId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "chatLaunchId")

  override fun fromJson(reader: JsonReader): ChatLaunchIdDTO {
    var chatLaunchId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> chatLaunchId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChatLaunchIdDTO(
        chatLaunchId = chatLaunchId
    )
  }

  override fun toJson(writer: JsonWriter, value: ChatLaunchIdDTO?) {
    // value must be non-null; nullable DTOs need the nullSafe() wrapper named in the message.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chatLaunchId")
    stringAdapter.toJson(writer, value.chatLaunchId)
    writer.endObject()
  }

  /**
   * 37 = 21 prefix characters + 15 of "ChatLaunchIdDTO" + 1 closing parenthesis.
   */
  override fun toString(): kotlin.String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ChatLaunchIdDTO").append(')')
  }

}
