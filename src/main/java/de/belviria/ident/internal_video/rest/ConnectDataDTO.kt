package de.belviria.ident.internal_video.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * type defaults to "connect", so callers need to supply only resolution unless they override it.
 */
@JsonClass(generateAdapter = true)
data class ConnectDataDTO(
    @Json(name = "type") val type: String = "connect",
    @Json(name = "resolution") val resolution: String
)
