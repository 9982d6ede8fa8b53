/*
 * Maps CouponDTO to and from a JSON object of seven string members. Every property is nullable, so
 * fromJson never throws for absent or null members. Each local starts as null and is replaced only
 * when its name is read, and unknown names are skipped. toJson writes all seven names in
 * declaration order, with "data" standing for base64ImageData. A single nullable string adapter
 * handles every field.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CouponDTOJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CouponDTO>() {
  /**
   * Positions 0 to 6 must stay aligned with the when branches below. A name inserted in the middle
   * would shift every later index, so each later member would be read into the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "footer",
      "accountingNumber", "referenceId", "mimeType", "data")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  override fun fromJson(reader: JsonReader): CouponDTO {
    var title: String? = null
    var description: String? = null
    var footer: String? = null
    var accountingNumber: String? = null
    var referenceId: String? = null
    var mimeType: String? = null
    var base64ImageData: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated member overwrites the earlier value, including overwriting a string with an
        // explicit null.
        0 -> title = stringAdapter.fromJson(reader)
        1 -> description = stringAdapter.fromJson(reader)
        2 -> footer = stringAdapter.fromJson(reader)
        3 -> accountingNumber = stringAdapter.fromJson(reader)
        4 -> referenceId = stringAdapter.fromJson(reader)
        5 -> mimeType = stringAdapter.fromJson(reader)
        // The JSON member "data" fills base64ImageData. An explicit null leaves it null, exactly
        // as when the member is absent.
        6 -> base64ImageData = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CouponDTO(
        title = title,
        description = description,
        footer = footer,
        accountingNumber = accountingNumber,
        referenceId = referenceId,
        mimeType = mimeType,
        base64ImageData = base64ImageData
    )
  }

  override fun toJson(writer: JsonWriter, value: CouponDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are still passed to the string adapter rather than skipped here. Whether
    // they come out as JSON null or are dropped depends on the writer's null handling.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("footer")
    stringAdapter.toJson(writer, value.footer)
    writer.name("accountingNumber")
    stringAdapter.toJson(writer, value.accountingNumber)
    writer.name("referenceId")
    stringAdapter.toJson(writer, value.referenceId)
    writer.name("mimeType")
    stringAdapter.toJson(writer, value.mimeType)
    writer.name("data")
    stringAdapter.toJson(writer, value.base64ImageData)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("CouponDTO").append(')')
  }
}
