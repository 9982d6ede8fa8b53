package de.belviria.ident.internal_core.rest

import r2.Json
import r2.JsonClass

/**
 * An empty object or a null chatLaunchId both give chatLaunchId as null.
 */
@JsonClass(generateAdapter = true)
data class ChatLaunchIdDTO(
    @Json(name = "chatLaunchId") val chatLaunchId: String?
)
