package de.belviria.ident.internal_video.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds the info block, whose JSON keys carry a pi_wf_ prefix that the property names drop;
 * chatLaunchId may be null.
 */
@JsonClass(generateAdapter = true)
data class ChatRequestInfoDTO(
    @Json(name = "pi_wf_bcId") val bcId: String,
    @Json(name = "pi_wf_bcName") val bcName: String,
    @Json(name = "pi_wf_chatLaunchId") val chatLaunchId: String?
)
