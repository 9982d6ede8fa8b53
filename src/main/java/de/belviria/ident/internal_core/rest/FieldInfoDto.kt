/*
 * Describes one field on a document side as a rectangle given by x, y, width and height floats,
 * read from JSON keys of the same names. side maps frontSide and backSide onto SideDTO, whose
 * UNKNOWN entry carries the default flag.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.network.JsonEnum as EnumValue
import app.network.JsonEnumType as JsonEnum

@JsonClass(generateAdapter = true)
data class FieldInfoDto(
    @Json(name = "key")
    val key: String,
    @Json(name = "x")
    val x: Float,
    @Json(name = "y")
    val y: Float,
    @Json(name = "width")
    val width: Float,
    @Json(name = "height")
    val height: Float,
    @Json(name = "side")
    val side: SideDTO
) {
    @JsonEnum
    enum class SideDTO {
        @EnumValue(default = true, name = "")
        UNKNOWN,

        @EnumValue(name = "frontSide")
        FRONT_SIDE,

        @EnumValue(name = "backSide")
        BACK_SIDE,
    }
}
