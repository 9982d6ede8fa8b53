/*
 * Holds two optional URL strings, one keyed webUrl and one keyed appUrl.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CallbackUrlDTO(
    @Json(name = "webUrl")
    val webUrl: String?,
    @Json(name = "appUrl")
    val appUrl: String?
)
