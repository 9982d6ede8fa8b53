package de.belviria.ident.internal_eid

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * DTO für eID-Gültigkeits-Daten.
 */
@JsonClass(generateAdapter = true)
data class EidValidityDto(
    @param:Json(name = "effectiveDate") val effectiveDate: String,
    @param:Json(name = "expirationDate") val expirationDate: String,
) : EidEvent()
