/*
 * Converts MakeupRoomDTO to and from a JSON object with four optional keys, each decoded by a
 * per-type Moshi adapter. fromJson collects values into locals, skips unknown keys and builds the
 * DTO with no presence checks, so {} yields all fields null. toJson writes every key in the order
 * of the options list.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MakeupRoomDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MakeupRoomDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("legalNote",
      "legalTerms",
      "videoRecord",
      "videoRecordTerms")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "legalNote")

  /**
   * Shared by legalTerms and videoRecord, which both hold InteractionDTO values.
   */
  private val interactionDTOAdapter: JsonAdapter<InteractionDTO?> =
      moshi.adapter(InteractionDTO::class.java, emptySet(), "legalTerms")

  private val videoRecordTermsDTOAdapter: JsonAdapter<VideoRecordTermsDTO?> =
        moshi.adapter(VideoRecordTermsDTO::class.java, emptySet(), "videoRecordTerms")

  public override fun fromJson(reader: JsonReader): MakeupRoomDTO {
    var legalNote: String? = null
    var legalTerms: InteractionDTO? = null
    var videoRecord: InteractionDTO? = null
    var videoRecordTerms: VideoRecordTermsDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Branch numbers follow the order in options: legalNote is 0, videoRecordTerms is 3.
        0 -> legalNote = stringAdapter.fromJson(reader)
        1 -> legalTerms = interactionDTOAdapter.fromJson(reader)
        2 -> videoRecord = interactionDTOAdapter.fromJson(reader)
        3 -> videoRecordTerms = videoRecordTermsDTOAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MakeupRoomDTO(
        legalNote = legalNote,
        legalTerms = legalTerms,
        videoRecord = videoRecord,
        videoRecordTerms = videoRecordTerms
    )
  }

  public override fun toJson(writer: JsonWriter, value: MakeupRoomDTO?) {
    // Null input is rejected rather than written, like in the other adapters here.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("legalNote")
    stringAdapter.toJson(writer, value.legalNote)
    writer.name("legalTerms")
    interactionDTOAdapter.toJson(writer, value.legalTerms)
    writer.name("videoRecord")
    interactionDTOAdapter.toJson(writer, value.videoRecord)
    writer.name("videoRecordTerms")
    videoRecordTermsDTOAdapter.toJson(writer, value.videoRecordTerms)
    writer.endObject()
  }

  /**
   * The capacity 35 is the result length: 21 characters of prefix, 13 of class name and the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MakeupRoomDTO").append(')')
  }
}
