/*
 * Holds one accepted flag under the JSON key accepted, defaulting to true.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsAcceptedDTO(
    @Json(name = "accepted") val accepted: Boolean = true
)
