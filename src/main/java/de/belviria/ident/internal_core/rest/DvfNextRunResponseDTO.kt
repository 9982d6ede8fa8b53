/*
 * Response body with two required Int record ids and an optional status code string, mapped by
 * Moshi through the @Json names.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class DvfNextRunResponseDTO(
    @Json(name = "sequenceMediaRecordId")
    val sequenceMediaRecordId: Int,
    @Json(name = "referenceImageMediaRecordId")
    val referenceImageMediaRecordId: Int,
    @Json(name = "userStepStatusCode")
    val userStepStatusCode: String?,
)
