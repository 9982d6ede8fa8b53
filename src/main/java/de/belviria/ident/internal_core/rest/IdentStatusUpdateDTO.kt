/*
 * Maps a JSON object of six optional fields onto one immutable value, with null standing for any
 * field that was absent or null.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentStatusUpdateDTO(
    @Json(name = "callBackUrl") val callBackUrl: CallbackUrlDTO?,
    @Json(name = "continueButton") val continueButton: InteractionDTO?,
    @Json(name = "title") val title: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "hint") val hint: String?,
    @Json(name = "icon") val icon: String?,
)
