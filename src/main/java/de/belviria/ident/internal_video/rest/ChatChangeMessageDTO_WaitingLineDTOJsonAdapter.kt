/*
 * Reads and writes the JSON object {"waitingLine": {...}} as a WaitingLineDTO, and hands the
 * nested object to whatever adapter the Moshi instance supplies for WaitingLineInfoDTO. fromJson
 * makes one pass over the object's keys, keeps the nested value and skips unknown keys, then
 * builds the DTO after endObject; toJson writes the single key back.
 */
package de.belviria.ident.internal_video.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.belviria.ident.internal_video.rest.ChatChangeMessageDTO.WaitingLineDTO
import de.belviria.ident.internal_video.rest.ChatChangeMessageDTO.WaitingLineInfoDTO

public class ChatChangeMessageDTO_WaitingLineDTOJsonAdapter(moshi: Moshi) :
    JsonAdapter<WaitingLineDTO>() {
  /**
   * selectName returns index 0 for the "waitingLine" key and -1 for any other key, which matches
   * the two branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("waitingLine")

  private val waitingLineAdapter: JsonAdapter<WaitingLineInfoDTO> =
      moshi.adapter(WaitingLineInfoDTO::class.java, emptySet(), "waitingLine")

  override fun fromJson(reader: JsonReader): WaitingLineDTO {
    var waitingLine: WaitingLineInfoDTO? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If the key appears twice, the later value overwrites the earlier one; a JSON null
          // throws here instead of being stored.
          waitingLine = waitingLineAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("waitingLine", "waitingLine", reader)
        }
        -1 -> {
          // Unknown property: skip it
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // waitingLine is still null here only if the key never appeared, and that throws a
    // missing-property error after the whole object has been read.
    return WaitingLineDTO(
        waitingLine = waitingLine
            ?: throw Util.missingProperty("waitingLine", "waitingLine", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WaitingLineDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("waitingLine")
    waitingLineAdapter.toJson(writer, value.waitingLine)
    writer.endObject()
  }

  /**
   * The capacity 57 is the 21 characters of "GeneratedJsonAdapter(", plus the 35 of the type name,
   * plus the closing parenthesis.
   */
  override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("ChatChangeMessageDTO.WaitingLineDTO").append(')') }
}
