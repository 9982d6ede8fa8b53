/*
 * Holds one image entry as six optional strings, each read from and written to the JSON key with
 * its own name.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageDTO(
    @Json(name = "id") val id: String?,
    @Json(name = "type") val type: String?,
    @Json(name = "text") val text: String?,
    @Json(name = "action") val action: String?,
    @Json(name = "target") val target: String?,
    @Json(name = "response") val response: String?
)
