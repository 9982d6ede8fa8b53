/*
 * Holds legal footer text plus interaction entries read from JSON; JSON key footerText maps to
 * legalText, and only legalText and acceptTerms are non-null.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LegalInfoDTO(
    @Json(name = "footerText")
    val legalText: String,
    @Json(name = "dataPrivacy")
    val dataPrivacy: InteractionDTO?,
    @Json(name = "dataPrivacySupplement")
    val dataPrivacySupplement: InteractionDTO?,
    @Json(name = "acceptTerms")
    val acceptTerms: InteractionDTO
)
