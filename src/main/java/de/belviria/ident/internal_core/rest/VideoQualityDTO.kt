/*
 * Holds one video quality setting as four integers, read from and written to JSON under matching
 * keys.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoQualityDTO(@Json(name = "bitRate") val bitRate: Int, @Json(name = "frameRate") val frameRate: Int,
    @Json(name = "width") val width: Int, @Json(name = "height") val height: Int)
