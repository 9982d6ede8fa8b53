/*
 * Converts JalmeNexResultDTO to and from a JSON object with a required doc object and an optional
 * fields array. The nested JalmeNexDocumentDTO and the array elements are handed to adapters from
 * the Moshi instance. fromJson enforces that doc is present and not null, and fails otherwise.
 * toJson writes doc and then fields.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JalmeNexResultDTOJsonAdapter(moshi: Moshi) : JsonAdapter<JalmeNexResultDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("doc", "fields")

  private val docAdapter: JsonAdapter<JalmeNexDocumentDTO> = moshi.adapter(JalmeNexDocumentDTO::class.java, emptySet(),
      "doc")

  /**
   * GenericArrayTypeImpl describes an JalmeNexDocumentField array, so Moshi builds an array
   * adapter for it. A JSON null gives a null array.
   */
  private val fieldsAdapter: JsonAdapter<Array<JalmeNexDocumentField>?> = moshi.adapter(Util.GenericArrayTypeImpl(JalmeNexDocumentField::class.java), emptySet(),
      "fields")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): JalmeNexResultDTO {
    // doc is nullable only while the loop runs; it must be non-null before the DTO is built.
    var doc: JalmeNexDocumentDTO? = null
    var fields: Array<JalmeNexDocumentField>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "doc": null fails at once with a data exception that names doc and the
        // reader path.
        0 -> doc = docAdapter.fromJson(reader) ?: throw Util.unexpectedNull("doc", "doc",
            reader)
        // fields may be absent or JSON null; both give a null array.
        1 -> fields = fieldsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A doc name that never appears fails here after the object is closed, which is a different
    // error from an explicit null.
    return JalmeNexResultDTO(
        doc = doc ?: throw Util.missingProperty("doc", "doc", reader),
        fields = fields
    )
  }

  override fun toJson(writer: JsonWriter, value: JalmeNexResultDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("doc")
    // value.doc is never null here because the DTO declares it non-nullable.
    docAdapter.toJson(writer, value.doc)
    writer.name("fields")
    fieldsAdapter.toJson(writer, value.fields)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("JalmeNexResultDTO").append(')')
  }
}
