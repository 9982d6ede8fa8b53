/*
 * Holds one message string, mapped to the JSON key "message".
 */
package de.belviria.ident.internal_video.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageDataDTO(
    @Json(name = "message") val message: String
)
