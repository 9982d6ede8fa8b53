/*
 * Wraps the optional mrz object read from JSON; a missing key leaves it null.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MachinePhaseGeneralFeaturesDTO(
    @Json(name = "mrz")
    val mrz: MrzDTO?
)
