/*
 * Holds one opening-hours entry: a days string and its list of time strings, both optional.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BranchOpeningTimeDTO(
    @Json(name = "days")
    val days: String?,
    @Json(name = "times")
    val times: List<String>?
)
