package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Return type of the status information of an auto-ident check.
 *
 * @property statusCode - Indicates the general status of the ID check process.
 *
 * @property subStatusCode - Provides details on the process status.
 *
 * @property userFeedback - Feedback on the document for the user.
 */
@JsonClass(generateAdapter = true)
data class JalmeNexStatusDTO(
        @Json(name = "statusCode") val statusCode: Int?,
        @Json(name = "subStatusCode") val subStatusCode: Int?,
        @Json(name = "userFeedback") val userFeedback: String?
)
