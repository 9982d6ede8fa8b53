/*
 * Reads and writes IdentMethodSelectionDTO, whose two fields are both required. fromJson throws as
 * soon as it meets a null value, but it detects an absent key only after the object is closed. The
 * JSON name methodChoice fills the Kotlin property identMethodInfos.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class IdentMethodSelectionDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdentMethodSelectionDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("header", "methodChoice")

  private val headerAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "header")

  /**
   * Types.newParameterizedType builds the type List<IdentMethodInfoDTO>, so Moshi supplies a list
   * adapter that reads each element with the IdentMethodInfoDTO adapter; the label here is the
   * Kotlin name, not the JSON key.
   */
  private val identMethodInfosAdapter: JsonAdapter<List<IdentMethodInfoDTO>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, IdentMethodInfoDTO::class.java),
      emptySet(), "identMethodInfos")

  override fun toString(): String = "GeneratedJsonAdapter(IdentMethodSelectionDTO)"

  override fun fromJson(reader: JsonReader): IdentMethodSelectionDTO {
    var header: String? = null
    var identMethodInfos: List<IdentMethodInfoDTO>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Example: {"header":null} throws here through unexpectedNull, which is given the JSON
        // name header, instead of storing null.
        0 -> header = headerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("header_", "header",
            reader)
        1 -> identMethodInfos = identMethodInfosAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("identMethodInfos", "methodChoice", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only after endObject; a key that never appeared is still null here and
    // missingProperty throws, so {"header":"x"} fails on methodChoice.
    return IdentMethodSelectionDTO(
        header = header ?: throw Util.missingProperty("header_", "header", reader),
        identMethodInfos = identMethodInfos ?: throw Util.missingProperty("identMethodInfos", "methodChoice", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: IdentMethodSelectionDTO?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are written in fixed order, and neither value can be null because the DTO's
    // property types forbid it.
    writer.beginObject()
    writer.name("header")
    headerAdapter.toJson(writer, value_.header)
    writer.name("methodChoice")
    identMethodInfosAdapter.toJson(writer, value_.identMethodInfos)
    writer.endObject()
  }
}
