package de.belviria.ident.internal_core.rest

import r2.Json
import r2.JsonClass

/**
 * Both key and display are declared as non-null Kotlin strings.
 */
@JsonClass(generateAdapter = true)
internal data class ChoicesDTO(
    @Json(name = "key") val key: String,
    @Json(name = "display") val display: String
)
