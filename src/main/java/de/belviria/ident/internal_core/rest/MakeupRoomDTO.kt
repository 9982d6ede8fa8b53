/*
 * Holds optional makeup room terms and notes read from JSON; every property is nullable, so any
 * subset of keys, or none, is accepted.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MakeupRoomDTO(
    @Json(name = "legalNote")
    val legalNote: String?,
    @Json(name = "legalTerms")
    val legalTerms: InteractionDTO?,
    @Json(name = "videoRecord")
    val videoRecord: InteractionDTO?,
    @Json(name = "videoRecordTerms")
    val videoRecordTerms: VideoRecordTermsDTO?
)
