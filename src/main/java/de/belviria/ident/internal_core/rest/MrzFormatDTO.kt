/*
 * Holds three nullable MRZ format values whose JSON keys match the property names. The JsonClass
 * annotation ties the class to MrzFormatDTOJsonAdapter for conversion.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MrzFormatDTO(
    @Json(name = "mrzFormatIdDerivedFromDocCodePDC")
    val mrzFormatIdDerivedFromDocCodePDC: Int?,
    @Json(name = "mrzFormatCodeFromDocCodePDC")
    val mrzFormatCodeFromDocCodePDC: String?,
    @Json(name = "mrzFormatCodeFromMrzLines")
    val mrzFormatCodeFromMrzLines: String?,
)
