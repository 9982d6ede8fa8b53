/*
 * Converts between the JSON object {"time": n} and WaitingLineInfoDTO, whose Kotlin property is
 * timeSeconds. Because the JSON key and the property name differ, each error message names both.
 * The loop collects the value and skips unknown keys, and the DTO is built only after endObject.
 */
package de.belviria.ident.internal_video.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.belviria.ident.internal_video.rest.ChatChangeMessageDTO.WaitingLineInfoDTO

public class ChatChangeMessageDTO_WaitingLineInfoDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<WaitingLineInfoDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("time")

  /**
   * The primitive Int adapter reads the number; below, the value is held as Int? so that a missing
   * key can be told apart from a real zero.
   */
  private val timeSecondsAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "timeSeconds")

  override fun fromJson(reader: JsonReader): WaitingLineInfoDTO {
    var timeSeconds: Int? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          timeSeconds = timeSecondsAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("timeSeconds", "time", reader)
        }
        -1 -> {
          // Unknown property: skip it
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"time": 0} yields timeSeconds = 0, while {} throws a missing-property error
    // that names timeSeconds and time.
    return WaitingLineInfoDTO(
        timeSeconds = timeSeconds ?: throw Util.missingProperty("timeSeconds", "time", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WaitingLineInfoDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("time")
    timeSecondsAdapter.toJson(writer, value.timeSeconds)
    writer.endObject()
  }

  /**
   * The capacity 61 is 21 for the prefix, plus 39 for the type name, plus 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(61) {
      append("GeneratedJsonAdapter(").append("ChatChangeMessageDTO.WaitingLineInfoDTO").append(')')
      }
}
