/*
 * Identifies a document by country code, the typePdcId and codePdc values, and document number.
 * Every field is optional in JSON.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class JalmeNexDocumentDTO(
    @Json(name = "countryCode") val countryCode: String?,
    @Json(name = "typePdcId") val typePdcId: Int?,
    @Json(name = "codePdc") val codePdc: String?,
    @Json(name = "documentNumber") val documentNumber: String?
)
