/*
 * Reads and writes CaseStatusDTO as a JSON object through Moshi's streaming reader and writer. The
 * three text properties share one String delegate, and the two codes use their own delegates.
 * Every property is nullable, so fromJson never rejects a missing or null key. It builds the DTO
 * from whatever keys were seen.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("DEPRECATION", "ImplicitNullableNothingType")
internal class CaseStatusDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CaseStatusDTO>() {

  /**
   * The indices 0 to 4 that selectName returns follow this key order and must match the branches
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("buttonText", "displayText", "uploadStatusText",
      "statusCode", "subStatusCode")

  /**
   * Typed String? and used for all three text keys, so a JSON null passes through unchecked.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "buttonText")

  private val statusCodeAdapter: JsonAdapter<StatusCodeDTO?> =
      moshi.adapter(StatusCodeDTO::class.java, emptySet(), "statusCode")

  private val subStatusCodeAdapter: JsonAdapter<SubStatusCodeDTO?> =
      moshi.adapter(SubStatusCodeDTO::class.java, emptySet(), "subStatusCode")

  override fun fromJson(reader: JsonReader): CaseStatusDTO {
    var buttonText: String? = null
    var displayText: String? = null
    var uploadStatusText: String? = null
    var statusCode: StatusCodeDTO? = null
    var subStatusCode: SubStatusCodeDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value; for example, two statusCode entries keep the
      // second.
      when (reader.selectName(options)) {
        0 -> buttonText = stringAdapter.fromJson(reader)
        1 -> displayText = stringAdapter.fromJson(reader)
        2 -> uploadStatusText = stringAdapter.fromJson(reader)
        3 -> statusCode = statusCodeAdapter.fromJson(reader)
        4 -> subStatusCode = subStatusCodeAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Runs after skipName has consumed the unmatched key, which selectName leaves in place
          // when it returns -1.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CaseStatusDTO(
        buttonText = buttonText,
        displayText = displayText,
        uploadStatusText = uploadStatusText,
        statusCode = statusCode,
        subStatusCode = subStatusCode
    )
  }

  override fun toJson(writer: JsonWriter, value: CaseStatusDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("buttonText")
    stringAdapter.toJson(writer, value.buttonText)
    writer.name("displayText")
    stringAdapter.toJson(writer, value.displayText)
    writer.name("uploadStatusText")
    stringAdapter.toJson(writer, value.uploadStatusText)
    writer.name("statusCode")
    statusCodeAdapter.toJson(writer, value.statusCode)
    writer.name("subStatusCode")
    subStatusCodeAdapter.toJson(writer, value.subStatusCode)
    writer.endObject()
  }

  /**
   * 35 = 21 characters of the prefix + 13 of "CaseStatusDTO" + 1 closing parenthesis.
   */
  override fun toString(): kotlin.String = buildString(35) {
      append("GeneratedJsonAdapter(").append("CaseStatusDTO").append(')')
  }

}
