/*
 * Holds an error reply with a code, a text and a signing URL, all three optional strings.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CaseIDErrorDTO(
    @Json(name = "errorCode")
    val errorCode: String?,
    @Json(name = "errorText")
    val errorText: String?,
    @Json(name = "signingURL")
    val signingURL: String?
)
