/*
 * Carries a branch's distance and coordinates as non-null primitives, so the paired adapter
 * rejects missing or null values.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BranchLocalisationDTO(
    @Json(name = "distance")
    val distance: Long,
    @Json(name = "latitude")
    val latitude: Double,
    @Json(name = "longitude")
    val longitude: Double
)
