package de.belviria.ident.internal_core.rest

import r2.Json
import r2.JsonClass

/**
 * Every field is nullable, so an empty JSON object gives a status with all fields null.
 */
@JsonClass(generateAdapter = true)
internal data class CaseStatusDTO(
    @Json(name = "buttonText") val buttonText: String?,
    @Json(name = "displayText") val displayText: String?,
    @Json(name = "uploadStatusText") val uploadStatusText: String?,
    @Json(name = "statusCode") val statusCode: StatusCodeDTO?,
    @Json(name = "subStatusCode") val subStatusCode: SubStatusCodeDTO?
)
