/*
 * Holds optional makeup room data read from JSON; every property defaults to null, so an absent
 * key leaves that field null and an empty object yields all nulls.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MakeupRoomDataDTO(
    @Json(name = "makeupRoomStart")
    val makeupRoomStart: Long? = null,

    @Json(name = "preferredUserLanguage")
    val preferredUserLanguage: String? = null,

    @Json(name = "userHasCalled")
    val userHasCalled: Boolean? = null,

    @Json(name = "userHasCalledTimestamp")
    val userHasCalledTimestamp: Long? = null,

    @Json(name = "makeupRoomEnd")
    val makeupRoomEnd: Long? = null,
)
