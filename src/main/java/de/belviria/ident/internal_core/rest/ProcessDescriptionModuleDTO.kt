/*
 * Carries the case, bc and client identifiers, display names, legal entity, Postident type and
 * modules of a process, plus optional status, navigation and grouping data. Under Moshi's
 * generated adapter, the non-nullable properties must be present and non-null in the JSON, while
 * the nullable ones may be absent.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ProcessDescriptionModuleDTO(
    @Json(name = "caseId") public val caseId: String,
    @Json(name = "bcId") public val bcId: String,
    @Json(name = "bcName") public val bcName: String,
    @Json(name = "clientId") public val clientId: String?,
    @Json(name = "principalDisplayName") public val principalDisplayName: String,
    @Json(name = "legalEntity") public val legalEntity: String,
    @Json(name = "postidentType") public val postidentType: PostidentTypeDTO,
    @Json(name = "modules") public val modules: IdentMethodModuleDTO,
    @Json(name = "callcenterCategory") public val callcenterCategory: String?,
    @Json(name = "caseStatus") public val caseStatus: CaseStatusDTO?,
    @Json(name = "toMethodSelection") public val toMethodSelection: InteractionDTO?,
    @Json(name = "uploadDate") public val uploadDate: String?,
    @Json(name = "identificationGroups") public val identificationGroups: List<IdentificationGroupDTO>?,
)
