package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A language the service center's agents speak. */
@JsonClass(generateAdapter = true)
data class AgentLanguageDTO(
    @Json(name = "languageCode") val languageCode: String,
    @Json(name = "languageName") val languageName: String,
)
