/*
 * Translates the JSON object {"documentExtracted": boolean} to and from WorkflowDocumentExtracted,
 * whose only property is named crop. Because the key and the property differ, each error message
 * cites both. fromJson reads in one pass and builds the object after endObject; toJson writes the
 * single key.
 */
package de.belviria.ident.internal_video.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.belviria.ident.internal_video.rest.ChatChangeMessageDTO.WorkflowDocumentExtracted

public class ChatChangeMessageDTO_WorkflowDocumentExtractedJsonAdapter(moshi: Moshi) :
    JsonAdapter<WorkflowDocumentExtracted>() {
  private val options: JsonReader.Options = JsonReader.Options.of("documentExtracted")

  /**
   * The "crop" passed here is only the property name Moshi uses in its messages; the JSON key
   * comes from options.
   */
  private val extractedAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "crop")

  override fun fromJson(reader: JsonReader): WorkflowDocumentExtracted {
    var extracted: Boolean? = null
    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws here, and a repeated key keeps the last value.
          extracted = extractedAdapter.fromJson(reader)
               ?: throw Util.unexpectedNull("crop", "documentExtracted", reader)
        }
        -1 -> {
          // Unknown property: skip it
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"documentExtracted": false}, crop is false; for {}, the missing-property error reports
    // both crop and documentExtracted.
    return WorkflowDocumentExtracted(
        crop = extracted ?: throw Util.missingProperty("crop", "documentExtracted", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WorkflowDocumentExtracted?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("documentExtracted")
    extractedAdapter.toJson(writer, value.crop)
    writer.endObject()
  }

  /**
   * The capacity 68 is 21 for the prefix, plus 46 for the type name, plus 1 for the parenthesis.
   */
  override fun toString(): String = buildString(68) {
      append("GeneratedJsonAdapter(").append("ChatChangeMessageDTO.WorkflowDocumentExtracted")
      .append(')') }
}
