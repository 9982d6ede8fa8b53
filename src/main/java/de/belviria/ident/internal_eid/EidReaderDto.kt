/*
 * Holds a reader's attached flag and its card as an EidEvent subtype; both JSON keys are required.
 */
package de.belviria.ident.internal_eid

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EidReaderDto(
    @Json(name = "attached")
    val attached: Boolean,

    @Json(name = "card")
    val card: EidCardDto
) : EidEvent()
