package de.belviria.ident.internal_core.rest

import app.network.JsonEnum
import app.network.JsonEnumType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** One group of photo ident steps (ID card, driving licence or video), as the case lists it. */
@JsonClass(generateAdapter = true)
data class IdentificationGroupDTO(
    @Json(name = "groupId") val groupId: GroupIdDTO,
    @Json(name = "groupNumber") val groupNumber: Int,
    @Json(name = "groupName") val groupName: String,
    @Json(name = "status") val status: StatusDTO,
    @Json(name = "steps") val steps: List<IdentificationStepDTO>,
) {
    @JsonEnumType
    enum class GroupIdDTO {
        @JsonEnum(name = "", default = true)
        UNKNOWN,

        @JsonEnum(name = "identificationCard")
        IDENTIFICATION_CARD,

        @JsonEnum(name = "driversLicense")
        DRIVERS_LICENSE,

        @JsonEnum(name = "videoAuth")
        VIDEO_AUTH,
    }
}
