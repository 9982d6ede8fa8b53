/*
 * Holds the two integer media record ids for the next run and an optional user step status code,
 * under JSON keys matching the property names.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FvlcNextRunResponseDTO(
    @Json(name = "sequenceMediaRecordId")
    val sequenceMediaRecordId: Int,
    @Json(name = "referenceImageMediaRecordId")
    val referenceImageMediaRecordId: Int,
    @Json(name = "userStepStatusCode")
    val userStepStatusCode: String?
)
