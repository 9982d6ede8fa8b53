/*
 * Holds the effective, optional and required access rights read by Moshi as an EidResult; each
 * array may be null.
 */
package de.belviria.ident.internal_eid

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EidAccessRightsDto(
    @Json(name = "effective") val effective: Array<String>?,
    @Json(name = "optional") val optional: Array<String>?,
    @Json(name = "required") val required: Array<String>?
) : EidResult()
