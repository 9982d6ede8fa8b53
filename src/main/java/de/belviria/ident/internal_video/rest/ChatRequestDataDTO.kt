/*
 * Holds the chat request payload: four required strings and a required info object, each bound to
 * a JSON key of the same name.
 */
package de.belviria.ident.internal_video.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatRequestDataDTO(
    @Json(name = "nickname") val nickname: String,
    @Json(name = "category") val category: String,
    @Json(name = "language") val language: String,
    @Json(name = "channel") val channel: String,
    @Json(name = "info") val info: ChatRequestInfoDTO,
)
