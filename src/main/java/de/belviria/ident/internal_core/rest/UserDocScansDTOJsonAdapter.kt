/*
 * Converts UserDocScansDTO objects to and from JSON objects with two nullable Boolean fields.
 * fromJson reads the known keys in any order, skips unknown ones, and leaves any missing flag as
 * null. toJson writes both keys in a fixed order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class UserDocScansDTOJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserDocScansDTO>() {
  private val options: JsonReader.Options = JsonReader.Options.of("captureImages",
      "signatureExtraction")

  /**
   * A single nullable Boolean adapter serves both flags, so a JSON null for either one becomes
   * null instead of failing.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "captureImages")

  override fun fromJson(reader: JsonReader): UserDocScansDTO {
    var captureImages: Boolean? = null
    var signatureExtraction: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> captureImages = booleanAdapter.fromJson(reader)
        // The branch indexes follow the order of names in options, where 0 is captureImages and 1
        // is signatureExtraction.
        1 -> signatureExtraction = booleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserDocScansDTO(
        captureImages = captureImages,
        signatureExtraction = signatureExtraction
    )
  }

  override fun toJson(writer: JsonWriter, value: UserDocScansDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("captureImages")
    booleanAdapter.toJson(writer, value.captureImages)
    writer.name("signatureExtraction")
    booleanAdapter.toJson(writer, value.signatureExtraction)
    writer.endObject()
  }

  /**
   * The capacity is 21 characters for the prefix, plus 15 for the type name, plus 1, which is 37.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("UserDocScansDTO").append(')')
    }
}
