/*
 * Pairs a JalmeNexResultDTO with a completion flag, both required and non-null in JSON.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class JalmeNexCheckDocumentDTO(
    @Json(name = "resultData") val resultData: JalmeNexResultDTO,
    @Json(name = "isComplete") val isComplete: Boolean
)
