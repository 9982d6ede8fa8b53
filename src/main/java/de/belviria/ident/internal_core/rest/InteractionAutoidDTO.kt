/*
 * Carries one interaction entry for JSON. Every field, type included, may be null, and the class
 * is visible only inside its module.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class InteractionAutoidDTO(
    @Json(name = "id") val id: String?,
    @Json(name = "type") val type: InteractionTypeDTO?,
    @Json(name = "text") val text: String?,
    @Json(name = "target") val target: String?,
    @Json(name = "content") val content: String?
)
