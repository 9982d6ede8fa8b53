/*
 * Holds nullable first names, birth date and nationality values together with their JSON key
 * names. birthDateCheckDigit is kept as text, and MrzSubjectDTOJsonAdapter does the conversion.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MrzSubjectDTO(
    @Json(name = "firstNames")
    val firstNames: String?,
    @Json(name = "birthDateOriginal")
    val birthDateOriginal: String?,
    @Json(name = "birthDate")
    val birthDate: String?,
    @Json(name = "birthDateCheckDigit")
    val birthDateCheckDigit: String?,
    @Json(name = "nationalityCodeICAO")
    val nationalityCodeICAO: String?,
    @Json(name = "nationalityCode")
    val numberCheckDigit: Int?,
)
