/*
 * Data holder for a JSON object whose optional "image" key maps to an ImageDTO.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class DownloadCouponDTO(
    @Json(name = "image")
    val image: ImageDTO?,
)
