/*
 * Holds an optional status screen: a callback link, a continue button and four text fields. Any of
 * them may be absent from the JSON and then stays null.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentStatusDTO(
    @Json(name = "callbackUrl") val callbackUrl: CallbackUrlDTO?,
    @Json(name = "continueButton") val continueButton: InteractionDTO?,
    @Json(name = "title") val title: String?,
    @Json(name = "subtitle") val subtitle: String?,
    @Json(name = "hint") val hint: String?,
    @Json(name = "icon") val icon: String?
)
