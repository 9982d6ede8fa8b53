/*
 * Reads and writes ChatResponseDTO as JSON and requires both chatId and token. fromJson stores
 * each matched value and skips unknown keys. Only after endObject does it check that both keys
 * were seen. toJson writes chatId, then token.
 */
package de.belviria.ident.internal_video.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatResponseDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChatResponseDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chatId", "token")

  /**
   * The primitive int adapter reads through nextInt, so a JSON null or a value such as 1.5 is
   * rejected by the adapter itself.
   */
  private val chatIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
      emptySet(), "chatId")

  private val tokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  override fun fromJson(reader: JsonReader): ChatResponseDTO {
    reader.beginObject()
    // Boxed locals let null mean not seen yet, which the constructor call below uses to detect
    // missing keys.
    var chatId: Int? = null
    var token: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          chatId = chatIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "chatId", "chatId", reader)
        }
        1 -> {
          token = tokenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
              "token", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For input {"chatId": 7} the loop ends with token still null, so missingProperty throws for
    // token.
    return ChatResponseDTO(
        chatId = chatId ?: throw Util.missingProperty("chatId", "chatId", reader),
        token = token ?: throw Util.missingProperty("token", "token", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChatResponseDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chatId")
    chatIdAdapter.toJson(writer, value_.chatId)
    writer.name("token")
    tokenAdapter.toJson(writer, value_.token)
    writer.endObject()
  }

  /**
   * 37 is the length of "GeneratedJsonAdapter(ChatResponseDTO)": 21 + 15 + 1.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ChatResponseDTO").append(')') }
}
