/*
 * Converts BasicIdentDTO to and from a JSON object with the names title, description and
 * downloadCoupon. The Moshi instance given to the constructor supplies the String and
 * DownloadCouponDTO adapters once, and both fromJson and toJson reuse them. Reading takes names in
 * any order and skips unknown ones. Writing emits all three names in a fixed order, nulls
 * included.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class BasicIdentDTOJsonAdapter(moshi: Moshi) : JsonAdapter<BasicIdentDTO>() {
  /**
   * selectName returns an index into this list, so the branches 0, 1 and 2 in fromJson must keep
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description",
      "downloadCoupon")

  /**
   * One nullable String adapter serves both title and description; the "title" argument only
   * labels it.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val downloadCouponAdapter: JsonAdapter<DownloadCouponDTO?> =
      moshi.adapter(DownloadCouponDTO::class.java, emptySet(), "downloadCoupon")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): BasicIdentDTO {
    // Every property starts as null, so a name missing from the JSON stays null, e.g.
    // {"title":"A"} gives title "A", description null and downloadCoupon null.
    var title: String? = null
    var description: String? = null
    var downloadCoupon: DownloadCouponDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // -1 means the name is not in options; a name that appears twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader)
        1 -> description = stringAdapter.fromJson(reader)
        2 -> downloadCoupon = downloadCouponAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BasicIdentDTO(
        title = title,
        description = description,
        downloadCoupon = downloadCoupon
    )
  }

  /**
   * A null value is rejected instead of written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: BasicIdentDTO?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("downloadCoupon")
    downloadCouponAdapter.toJson(writer, value.downloadCoupon)
    writer.endObject()
  }

  /**
   * The text is 21 + 13 + 1 = 35 characters, which matches the initial capacity.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("BasicIdentDTO").append(')')
  }
}
