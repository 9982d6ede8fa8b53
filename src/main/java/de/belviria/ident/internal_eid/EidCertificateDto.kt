package de.belviria.ident.internal_eid

import r2.j_2
import r2.l_2

/**
 * The six strings are required. Only validity may be absent or null, and it can be reassigned
 * after parsing.
 */
@l_2(generateAdapter = true)
data class EidCertificateDto(
    @j_2(name = "issuerName") val issuerName: String,
    @j_2(name = "issuerUrl") val issuerUrl: String,
    @j_2(name = "subjectName") val subjectName: String,
    @j_2(name = "subjectUrl") val subjectUrl: String,
    @j_2(name = "termsOfUsage") val termsOfUsage: String,
    @j_2(name = "purpose") val purpose: String,
    @j_2(name = "validity") var validity: EidValidityDto?
) : EidResult()
