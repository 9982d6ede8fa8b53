package de.belviria.ident.internal_eid

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * DTO für eID Versionsinfo-Daten.
 */
@JsonClass(generateAdapter = true)
data class EidVersionInfoDto(
    @param:Json(name = "Implementation-Title") val ausweisAppTitle: String,
    @param:Json(name = "Implementation-Version") val ausweisAppVersion: String,
) : EidEvent()
