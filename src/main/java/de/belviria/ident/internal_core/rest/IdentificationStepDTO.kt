/*
 * Maps the JSON of a capture step onto Kotlin names: header becomes title, stepNumber becomes
 * position, and statusMessage becomes errorMessage. title and errorMessage may be null, while
 * position, stepType and status may not.
 */
package de.belviria.ident.internal_core.rest

import app.network.JsonEnum
import app.network.JsonEnumType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One capture step of an [IdentificationGroupDTO]: its title, place, kind and state. */
@JsonClass(generateAdapter = true)
data class IdentificationStepDTO(
    @Json(name = "header") val title: String?,
    @Json(name = "stepNumber") val position: Int,
    @Json(name = "stepType") val stepType: StepTypeDTO,
    @Json(name = "status") val status: StatusDTO,
    @Json(name = "statusMessage") val errorMessage: String?,
) {
    @JsonEnumType
    enum class StepTypeDTO {
        @JsonEnum(name = "imageFront")
        IMAGEFRONT,

        @JsonEnum(name = "imageBack")
        IMAGEBACK,

        @JsonEnum(name = "video")
        VIDEO,
    }
}
