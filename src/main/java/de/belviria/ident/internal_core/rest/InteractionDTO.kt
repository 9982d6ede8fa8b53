/*
 * Interaction entry whose type must be present. Its paired adapter fails the parse when the type
 * key is missing or null.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InteractionDTO(
    @Json(name = "id") val id: String?,
    @Json(name = "type") val type: InteractionTypeDTO,
    @Json(name = "text") val text: String?,
    @Json(name = "target") val target: String?,
    @Json(name = "content") val content: String?
)
