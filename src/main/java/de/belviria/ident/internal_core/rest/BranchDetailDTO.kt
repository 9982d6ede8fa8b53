/*
 * Holds one branch record read from JSON; @Json maps each key to a property, so the key "address"
 * fills branchAddress. Only localisation is declared non-null, and every other field may be absent
 * or null.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BranchDetailDTO(
    @Json(name = "address")
    val branchAddress: BranchAddressDTO?,
    @Json(name = "branchType")
    val branchType: String?,
    @Json(name = "denotation")
    val denotation: String?,
    @Json(name = "externalMarker")
    val externalMarker: String?,
    @Json(name = "id")
    val id: String?,
    @Json(name = "localisation")
    val localisation: BranchLocalisationDTO,
    @Json(name = "openingTime")
    val openingTime: List<BranchOpeningTimeDTO>?
)
