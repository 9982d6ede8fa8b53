/*
 * Reads and writes JalmeNexCheckDocumentDTO. It passes the nested resultData object to an adapter
 * obtained from Moshi and the flag to a primitive boolean adapter. Both properties are required:
 * an explicit JSON null fails as soon as it is read, and a missing key fails after the object is
 * closed.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class JalmeNexCheckDocumentDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JalmeNexCheckDocumentDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("resultData", "isComplete")

  private val resultDataAdapter: JsonAdapter<JalmeNexResultDTO> =
      moshi.adapter(JalmeNexResultDTO::class.java, emptySet(), "resultData")

  private val isCompleteAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isComplete")

  override fun fromJson(reader: JsonReader): JalmeNexCheckDocumentDTO {
    // The locals are nullable only to mark "not seen yet", and both are checked before
    // construction.
    var resultData: JalmeNexResultDTO? = null
    var isComplete: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null value, for example "resultData": null, throws unexpectedNull naming the property
        // and the reader's position. A repeated key overwrites the earlier value.
        0 -> resultData = resultDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resultData",
            "resultData", reader)
        1 -> isComplete = isCompleteAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isComplete",
            "isComplete", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "isComplete" never appeared, as in {"resultData":{...}}, isComplete is still null, so
    // missingProperty is thrown instead of building the DTO.
    return JalmeNexCheckDocumentDTO(
        resultData = resultData ?: throw Util.missingProperty("resultData", "resultData", reader),
        isComplete = isComplete ?: throw Util.missingProperty("isComplete", "isComplete", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: JalmeNexCheckDocumentDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("resultData")
    resultDataAdapter.toJson(writer, value.resultData)
    writer.name("isComplete")
    isCompleteAdapter.toJson(writer, value.isComplete)
    writer.endObject()
  }

  /**
   * 47 is exactly the length of "GeneratedJsonAdapter(JalmeNexCheckDocumentDTO)", which is 21 +
   * 25 + 1.
   */
  override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(").append("JalmeNexCheckDocumentDTO").append(')') }
}
