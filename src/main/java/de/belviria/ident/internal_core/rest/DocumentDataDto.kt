package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This DTO represents document data: the front and back side images and a list of fields.
 */
@JsonClass(generateAdapter = true)
data class DocumentDataDto(
    @Json(name = "imageFrontSide") val imageFrontSide: String,
    @Json(name = "imageBackSide") val imageBackSide: String,
    @Json(name = "fields") val fields: List<FieldInfoDto>,
)
