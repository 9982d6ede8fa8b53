/*
 * Holds one key and display-text pair; both are required, non-null strings.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChoicesDTO(
    @Json(name = "key") val key: String,
    @Json(name = "display") val display: String
)
