/*
 * Converts JalmeNexDocumentDTO to and from a JSON object with countryCode, typePdcId, codePdc and
 * documentNumber. A String adapter handles the three text properties and a boxed Int adapter
 * handles typePdcId. fromJson collects values in local variables while it walks the object and
 * builds the DTO only after endObject. toJson writes the four names in a fixed order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JalmeNexDocumentDTOJsonAdapter(moshi: Moshi) : JsonAdapter<JalmeNexDocumentDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("countryCode", "typePdcId",
      "codePdc", "documentNumber")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "countryCode")

  /**
   * Int::class.javaObjectType asks for the boxed Integer adapter, which reads a JSON null as null
   * instead of failing as the primitive int adapter would.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "typePdcId")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): JalmeNexDocumentDTO {
    var countryCode: String? = null
    // typePdcId stays null when the name is absent or its value is JSON null.
    var typePdcId: Int? = null
    var codePdc: String? = null
    var documentNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> countryCode = stringAdapter.fromJson(reader)
        // A value that is not an integer, such as 1.5, makes the Int adapter throw, and that
        // aborts the whole read.
        1 -> typePdcId = intAdapter.fromJson(reader)
        2 -> codePdc = stringAdapter.fromJson(reader)
        3 -> documentNumber = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject must follow the loop so the reader is left after the closing brace for any
    // enclosing adapter.
    reader.endObject()
    return JalmeNexDocumentDTO(
        countryCode = countryCode,
        typePdcId = typePdcId,
        codePdc = codePdc,
        documentNumber = documentNumber
    )
  }

  override fun toJson(writer: JsonWriter, value: JalmeNexDocumentDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryCode")
    stringAdapter.toJson(writer, value.countryCode)
    writer.name("typePdcId")
    intAdapter.toJson(writer, value.typePdcId)
    writer.name("codePdc")
    stringAdapter.toJson(writer, value.codePdc)
    writer.name("documentNumber")
    stringAdapter.toJson(writer, value.documentNumber)
    writer.endObject()
  }

  /**
   * The text is 41 characters, within the initial capacity of 42.
   */
  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("JalmeNexDocumentDTO").append(')')
  }
}
