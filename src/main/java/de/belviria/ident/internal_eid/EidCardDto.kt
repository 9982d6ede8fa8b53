/*
 * Card status parsed by Moshi as an EidResult.
 */
package de.belviria.ident.internal_eid

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All fields are non-null, so a missing key fails parsing.
 */
@JsonClass(generateAdapter = true)
data class EidCardDto(
    @Json(name = "inoperative") val inoperative: Boolean,
    @Json(name = "deactivated") val deactivated: Boolean,
    @Json(name = "retryCounter") val retryCounter: Int
) : EidResult()
