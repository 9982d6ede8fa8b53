/*
 * Wraps optional connection quality data, read from the videoConnectionQuality key, defaulting to
 * null.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoConnectionQualityDTO(
    @Json(name = "videoConnectionQuality") val data: VideoConnectionQualityDataDTO? = null
)
