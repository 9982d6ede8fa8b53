/*
 * Converts BranchAddressDTO to and from a JSON object with the four string names city, street,
 * streetNumber and zip. One String adapter from the Moshi instance handles every property. Reading
 * takes names in any order, skips unknown ones and leaves absent ones null. Writing emits all four
 * names in a fixed order.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BranchAddressDTOJsonAdapter(moshi: Moshi) : JsonAdapter<BranchAddressDTO>() {
  /**
   * The index order here (city 0, street 1, streetNumber 2, zip 3) must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("city", "street", "streetNumber",
      "zip")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "city")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): BranchAddressDTO {
    // Starting from null lets an object such as {"zip":"12345"} read as a branch whose other three
    // properties are null.
    var city: String? = null
    var street: String? = null
    var streetNumber: String? = null
    var zip: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> city = stringAdapter.fromJson(reader)
        1 -> street = stringAdapter.fromJson(reader)
        2 -> streetNumber = stringAdapter.fromJson(reader)
        3 -> zip = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes nested objects or arrays, so an unknown name with a complex
          // value does not derail the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BranchAddressDTO(
        city = city,
        street = street,
        streetNumber = streetNumber,
        zip = zip
    )
  }

  /**
   * Even null properties are written as explicit JSON nulls, so the output always has four names.
   */
  override fun toJson(writer: JsonWriter, value: BranchAddressDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("city")
    stringAdapter.toJson(writer, value.city)
    writer.name("street")
    stringAdapter.toJson(writer, value.street)
    writer.name("streetNumber")
    stringAdapter.toJson(writer, value.streetNumber)
    writer.name("zip")
    stringAdapter.toJson(writer, value.zip)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("BranchAddressDTO").append(')')
  }
}
