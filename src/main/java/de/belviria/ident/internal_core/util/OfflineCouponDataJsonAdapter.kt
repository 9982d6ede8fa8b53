/*
 * Serializes OfflineCouponData as an object with a caseId string and a nested coupon, which the
 * adapter Moshi resolves for CouponDTO reads and writes. Both fields are required: a JSON null in
 * either one throws as soon as it is read, and an absent one throws after endObject.
 */
package de.belviria.ident.internal_core.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.belviria.ident.internal_core.rest.CouponDTO

internal class OfflineCouponDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OfflineCouponData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("caseId", "coupon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "caseId")

  private val couponAdapter: JsonAdapter<CouponDTO> = moshi.adapter(CouponDTO::class.java,
      emptySet(), "coupon")

  /**
   * 39 is 21 prefix characters, 17 for OfflineCouponData and 1 closing parenthesis.
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("OfflineCouponData").append(')') }

  public override fun fromJson(reader: JsonReader): OfflineCouponData {
    var caseId: String? = null
    var coupon: CouponDTO? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> caseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caseId",
            "caseId", reader)
        1 -> coupon = couponAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coupon",
            "coupon", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OfflineCouponData(
        caseId = caseId ?: throw Util.missingProperty("caseId", "caseId", reader),
        coupon = coupon ?: throw Util.missingProperty("coupon", "coupon", reader)
    )
  }

  /**
   * Throws on a null value rather than writing JSON null. Wrapping the adapter with nullSafe()
   * deals with null before this method is reached.
   */
  public override fun toJson(writer: JsonWriter, value: OfflineCouponData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // caseId is always written before coupon, though fromJson accepts either order.
    writer.beginObject()
    writer.name("caseId")
    stringAdapter.toJson(writer, value.caseId)
    writer.name("coupon")
    couponAdapter.toJson(writer, value.coupon)
    writer.endObject()
  }
}
