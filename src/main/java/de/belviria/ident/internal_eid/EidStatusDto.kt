package de.belviria.ident.internal_eid

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * DTO für eID-Status-Daten.
 */
@JsonClass(generateAdapter = true)
data class EidStatusDto(
    @param:Json(name = "workflow") val workflow: String?,
    @param:Json(name = "progress") val progress: Int?,
    @param:Json(name = "state") val state: String?,
) : EidEvent()
