package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Return type of a auto-ident Document Field
 *
 * @property code The key/name of the document field
 * @property value The value of the document field
 */
@JsonClass(generateAdapter = true)
data class JalmeNexDocumentField(
        @Json(name = "code") val code: String?,
        @Json(name = "value") val value: String?
)
