/*
 * Converts ChatChangeTypeDTO to and from JSON with Moshi. fromJson walks the object key by key,
 * reads each known key with the adapter for its type into a local variable, and builds the DTO
 * only after the closing brace; toJson writes all six keys in a fixed order. The adapters are
 * looked up once from the Moshi instance at construction and serve both directions.
 */
package de.belviria.ident.internal_video.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatChangeTypeDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChatChangeTypeDTO>() {
  /**
   * Position here is the index selectName returns, 0 for "type" through 5 for "chatstepType" and
   * -1 for any other key, so the when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "data", "message",
      "chatId", "token", "chatstepType")

  private val typeAdapter: JsonAdapter<ChatChangeTypeDTO.ChatChangeType> =
      moshi.adapter(ChatChangeTypeDTO.ChatChangeType::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "data")

  private val messageAdapter: JsonAdapter<ChatChangeMessageDTO?> =
      moshi.adapter(ChatChangeMessageDTO::class.java, emptySet(), "message")

  /**
   * Boxed Int adapter, so a JSON null reads as null; it serves both chatId and chatstepType.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "chatId")

  override fun fromJson(reader: JsonReader): ChatChangeTypeDTO {
    reader.beginObject()
    var type: ChatChangeTypeDTO.ChatChangeType? = null
    var data: String? = null
    var message: ChatChangeMessageDTO? = null
    var chatId: Int? = null
    var token: String? = null
    var chatstepType: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // type is the only required key: an explicit null fails here, while an absent key fails
          // after the loop. A repeated key overwrites the earlier value.
          type =
              typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                  reader)
        }
        1 -> {
          data = stringAdapter.fromJson(reader)
        }
        2 -> {
          message = messageAdapter.fromJson(reader)
        }
        3 -> {
          chatId = intAdapter.fromJson(reader)
        }
        4 -> {
          token = stringAdapter.fromJson(reader)
        }
        5 -> {
          chatstepType = intAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChatChangeTypeDTO(
        type = type ?: throw Util.missingProperty("type", "type",
            reader),
        data = data,
        message = message,
        chatId = chatId,
        token = token,
        chatstepType = chatstepType
    )
  }

  /**
   * With a writer that does not serialize nulls, each null property's name is dropped together
   * with its value.
   */
  override fun toJson(writer: JsonWriter, value_: ChatChangeTypeDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("data")
    stringAdapter.toJson(writer, value_.data)
    writer.name("message")
    messageAdapter.toJson(writer, value_.message)
    writer.name("chatId")
    intAdapter.toJson(writer, value_.chatId)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("chatstepType")
    intAdapter.toJson(writer, value_.chatstepType)
    writer.endObject()
  }

  /**
   * Capacity 39 is the exact length of "GeneratedJsonAdapter(ChatChangeTypeDTO)": 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ChatChangeTypeDTO").append(')') }
}
