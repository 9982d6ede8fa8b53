/*
 * Holds one parsed module response in which each of the eleven sections is optional, so any subset
 * may be present. Moshi codegen pairs this class with IdentMethodModuleDTOJsonAdapter, which
 * matches each JSON key of the same name to one property.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * processDescription is the only var property, so it alone can be reassigned after parsing; the
 * other ten sections change only through copy().
 */
@JsonClass(generateAdapter = true)
data class IdentMethodModuleDTO(
    @Json(name = "identMethodSelection") val identMethodSelection: IdentMethodSelectionDTO?,
    @Json(name = "processDescription") var processDescription: ProcessDescriptionDTO?,
    @Json(name = "basicIdent") val basicIdent: BasicIdentDTO?,
    @Json(name = "videoChat") val videoChat: VideoChatDTO?,
    @Json(name = "makeupRoom") val makeupRoom: MakeupRoomDTO?,
    @Json(name = "identCallTermination") val identCallTermination: IdentCallTerminationDTO?,
    @Json(name = "identStatus") val identStatus: IdentStatusDTO?,
    @Json(name = "identStatusUpdate") val identStatusUpdate: IdentStatusUpdateDTO?,
    @Json(name = "customerFeedback") val customerFeedback: CustomerFeedbackDTO?,
    @Json(name = "selfServicePhoto") val selfServicePhoto: SelfServicePhotosDto?,
    @Json(name = "userSelfAssessment") val userSelfAssessment: UserSelfAssessmentModuleDTO?
)
