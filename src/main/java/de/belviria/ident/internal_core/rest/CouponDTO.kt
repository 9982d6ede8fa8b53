/*
 * Models a coupon in which any of the seven members may be absent or null. The JSON member "data"
 * carries the value exposed as base64ImageData.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CouponDTO(
  @Json(name = "title") val title: String?,
  @Json(name = "description") val description: String?,
  @Json(name = "footer") val footer: String?,
  @Json(name = "accountingNumber") val accountingNumber: String?,
  @Json(name = "referenceId") val referenceId: String?,
  @Json(name = "mimeType") val mimeType: String?,
  @Json(name = "data") val base64ImageData: String?
)
