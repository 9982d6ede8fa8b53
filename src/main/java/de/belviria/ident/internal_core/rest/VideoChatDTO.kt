/*
 * Holds a single required flag that the video chat JSON carries as captureUserFacePhoto.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoChatDTO(
    @Json(name = "captureUserFacePhoto") val captureUserFacePhoto: Boolean
)
