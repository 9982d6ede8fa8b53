package de.belviria.ident.internal_video.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Pairs a required integer chatId with a required token string.
 */
@JsonClass(generateAdapter = true)
data class ChatResponseDTO(
    @Json(name = "chatId") val chatId: Int,
    @Json(name = "token") val token: String
)
