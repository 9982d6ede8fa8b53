package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Return type of a branch address.
 *
 * @property city The city of the branch
 * @property street The street the branch is located on
 * @property streetNumber The street number the branch is located at.
 * @property zip The zip code of the branch
 */
@JsonClass(generateAdapter = true)
data class BranchAddressDTO(
        @Json(name = "city") val city: String?,
        @Json(name = "street") val street: String?,
        @Json(name = "streetNumber") val streetNumber: String?,
        @Json(name = "zip") val zip: String?
)
