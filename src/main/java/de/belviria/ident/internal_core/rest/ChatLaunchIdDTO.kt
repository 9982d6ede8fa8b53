/*
 * Wraps a single optional chat launch id from a REST response.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatLaunchIdDTO(
    @Json(name = "chatLaunchId") val chatLaunchId: String?
)
