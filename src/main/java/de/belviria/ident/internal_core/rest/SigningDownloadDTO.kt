/*
 * Holds a signing download JSON object for Moshi; every field is nullable, so a JSON null is
 * accepted for any key.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SigningDownloadDTO(
    @Json(name = "downloadURL") val downloadURL: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "filename") val filename: String?,
)
