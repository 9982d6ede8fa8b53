/*
 * Carries two optional integer connection metrics, packetLoss and jitter, each defaulting to null.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoConnectionQualityDataDTO(
    @Json(name = "packetLoss") val packetLoss: Int? = null,
    @Json(name = "jitter") val jitter: Int? = null
)
