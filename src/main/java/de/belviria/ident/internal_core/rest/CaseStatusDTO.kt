/*
 * Holds a case's status from the REST api; every property is nullable, so an empty JSON object
 * yields an instance with all fields null.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CaseStatusDTO(
    @Json(name = "buttonText") val buttonText: String?,
    @Json(name = "displayText") val displayText: String?,
    @Json(name = "uploadStatusText") val uploadStatusText: String?,
    @Json(name = "statusCode") val statusCode: StatusCodeDTO?,
    @Json(name = "subStatusCode") val subStatusCode: SubStatusCodeDTO?
)
