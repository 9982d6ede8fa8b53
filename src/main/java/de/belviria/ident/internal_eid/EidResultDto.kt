package de.belviria.ident.internal_eid

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The result of an eID SDK workflow: major and minor result codes and their texts. */
@JsonClass(generateAdapter = true)
data class EidResultDto(
    @Json(name = "major") val majorRaw: String,
    @Json(name = "minor") val minorRaw: String?,
    @Json(name = "language") val language: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "message") val message: String?,
)
