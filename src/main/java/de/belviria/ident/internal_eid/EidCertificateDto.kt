/*
 * Certificate details parsed by Moshi as an EidResult; the six strings are required.
 */
package de.belviria.ident.internal_eid

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * validity is mutable and may be null, as when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class EidCertificateDto(
    @Json(name = "issuerName") val issuerName: String,
    @Json(name = "issuerUrl") val issuerUrl: String,
    @Json(name = "subjectName") val subjectName: String,
    @Json(name = "subjectUrl") val subjectUrl: String,
    @Json(name = "termsOfUsage") val termsOfUsage: String,
    @Json(name = "purpose") val purpose: String,
    @Json(name = "validity") var validity: EidValidityDto?
) : EidResult()
