/*
 * Holds a source fact's id, type and payload, all nullable, under matching JSON keys.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SourceFactDTO (
    @Json(name = "id") val id: Int?,
    @Json(name = "type") val type: String?,
    @Json(name = "payload") val payload: String?
)
