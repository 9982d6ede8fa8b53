package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// Data transfer objects (DTOs) for the services REST api

@JsonClass(generateAdapter = true)
internal data class CaseResponseDTO(
    @Json(name = "caseId") val caseId: String,
    @Json(name = "bcId") val bcId: String,
    @Json(name = "bcName") val bcName: String,
    @Json(name = "clientId") val clientId: String?,
    @Json(name = "principalDisplayName") val principalDisplayName: String,
    @Json(name = "legalEntity") val legalEntity: String,
    @Json(name = "postidentType") val postidentType: PostidentTypeDTO,
    @Json(name = "modules") val modules: IdentMethodModuleDTO,
    @Json(name = "callcenterCategory") val callcenterCategory: String?,
    @Json(name = "caseStatus") val caseStatus: CaseStatusDTO?,
    @Json(name = "toMethodSelection") val toMethodSelection: InteractionDTO?,
    @Json(name = "uploadDate") val uploadDate: String?,
    @Json(name = "identificationGroups") val identificationGroups: List<IdentificationGroupDTO>?,
)
