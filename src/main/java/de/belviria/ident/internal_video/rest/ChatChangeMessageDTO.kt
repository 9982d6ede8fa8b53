/*
 * Models the shapes a chat change's "message" can take as subtypes of one sealed class, each
 * mapped by Moshi from its own keys. Nothing here chooses the subtype for a given message.
 * WaitingLineInfoDTO is not a subtype but the object nested inside WaitingLineDTO.
 */
package de.belviria.ident.internal_video.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The payloads a chat change's "message" carries; each shape has its own adapter. */
sealed class ChatChangeMessageDTO {

    @JsonClass(generateAdapter = true)
    data class WaitingLineDTO(@Json(name = "waitingLine") val waitingLine: WaitingLineInfoDTO) : ChatChangeMessageDTO()

    @JsonClass(generateAdapter = true)
    data class WaitingLineInfoDTO(@Json(name = "time") val timeSeconds: Int)

    @JsonClass(generateAdapter = true)
    data class WorkflowCancelledProcess(
        @Json(name = "workflowCancelledProcess") val workflowCancelledProcess: Boolean,
        @Json(name = "workflowCancelledReason") val workflowCancelledReason: String?,
    ) : ChatChangeMessageDTO()

    @JsonClass(generateAdapter = true)
    data class WorkflowDocumentExtracted(@Json(name = "documentExtracted") val crop: Boolean) : ChatChangeMessageDTO()

    @JsonClass(generateAdapter = true)
    data class WorkflowSigningRedirectToken(
        @Json(name = "pi_signingRedirectToken") val signingRedirectToken: String,
    ) : ChatChangeMessageDTO()

    @JsonClass(generateAdapter = true)
    data class WorkflowUpdateAgentNameDTO(
        @Json(name = "workflowUpdateAgentName") val workflowUpdateAgentName: String,
    ) : ChatChangeMessageDTO()
}
