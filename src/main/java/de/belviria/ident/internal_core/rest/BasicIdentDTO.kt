package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Return type of a basic ident check.
 *
 * @property title The title of the ident check.
 * @property description the description of the ident check process.
 * @property downloadCoupon the download information.
 */
@JsonClass(generateAdapter = true)
data class BasicIdentDTO(
        @Json(name = "title") val title: String?,
        @Json(name = "description") val description: String?,
        @Json(name = "downloadCoupon") val downloadCoupon: DownloadCouponDTO?
)
