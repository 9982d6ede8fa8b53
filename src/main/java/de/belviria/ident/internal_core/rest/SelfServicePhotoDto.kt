package de.belviria.ident.internal_core.rest

import app.network.JsonEnum
import app.network.JsonEnumType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One photo the user takes in the self-service step, and the side of the document it shows. */
@JsonClass(generateAdapter = true)
data class SelfServicePhotoDto(
    @Json(name = "title") val title: String,
    @Json(name = "subtitle") val subtitle: String,
    @Json(name = "uploadName") val uploadName: String,
    @Json(name = "type") val type: DocumentSide,
) {
    @JsonEnumType
    enum class DocumentSide {
        @JsonEnum(name = "", default = true)
        UNKNOWN,

        @JsonEnum(name = "frontSide")
        FRONTSIDE,

        @JsonEnum(name = "backSide")
        BACKSIDE,
    }
}
