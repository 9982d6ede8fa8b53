/*
 * Maps ChatRequestInfoDTO to and from its prefixed JSON keys. fromJson requires pi_wf_bcId and
 * pi_wf_bcName and accepts a missing or null pi_wf_chatLaunchId; toJson writes all three keys in
 * that order.
 */
package de.belviria.ident.internal_video.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChatRequestInfoDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChatRequestInfoDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pi_wf_bcId", "pi_wf_bcName",
      "pi_wf_chatLaunchId")

  /**
   * This non-null String adapter reads and writes both bcId and bcName.
   */
  private val bcIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bcId")

  /**
   * Typed as nullable, so a JSON null for pi_wf_chatLaunchId is kept as null instead of throwing.
   */
  private val chatLaunchIdAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "chatLaunchId")

  override fun fromJson(reader: JsonReader): ChatRequestInfoDTO {
    reader.beginObject()
    var bcid: String? = null
    var bcName: String? = null
    var chatLaunchId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Errors name both the property and the JSON key, e.g. bcId and pi_wf_bcId, so a failure
          // points at the wire key.
          bcid = bcIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bcId", "pi_wf_bcId",
              reader)
        }
        1 -> {
          bcName = bcIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bcName",
              "pi_wf_bcName", reader)
        }
        2 -> {
          // No null check: an absent key and an explicit null both leave chatLaunchId null.
          chatLaunchId = chatLaunchIdAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ChatRequestInfoDTO(
        bcId = bcid ?: throw Util.missingProperty("bcId", "pi_wf_bcId", reader),
        bcName = bcName ?: throw Util.missingProperty("bcName", "pi_wf_bcName", reader),
        chatLaunchId = chatLaunchId
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChatRequestInfoDTO?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pi_wf_bcId")
    bcIdAdapter.toJson(writer, value_.bcId)
    writer.name("pi_wf_bcName")
    bcIdAdapter.toJson(writer, value_.bcName)
    writer.name("pi_wf_chatLaunchId")
    chatLaunchIdAdapter.toJson(writer, value_.chatLaunchId)
    writer.endObject()
  }

  /**
   * 40 matches "GeneratedJsonAdapter(ChatRequestInfoDTO)": 21 + 18 + 1 characters.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ChatRequestInfoDTO").append(')') }
}
