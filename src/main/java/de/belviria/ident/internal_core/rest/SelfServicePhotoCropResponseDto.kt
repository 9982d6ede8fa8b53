package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Crop rectangle and rotation of a self-service photo.
 */
@JsonClass(generateAdapter = true)
data class SelfServicePhotoCropResponseDto(
    @Json(name = "x") val x: Float,
    @Json(name = "y") val y: Float,
    @Json(name = "width") val width: Float,
    @Json(name = "height") val height: Float,
    @Json(name = "rotation") val rotation: Float
)
