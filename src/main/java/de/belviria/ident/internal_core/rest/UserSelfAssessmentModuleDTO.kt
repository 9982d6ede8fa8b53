package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The user self-assessment module of a case: its title and the resources to create and read it. */
@JsonClass(generateAdapter = true)
data class UserSelfAssessmentModuleDTO(
    @Json(name = "title") val title: String?,
    @Json(name = "createUsa") val create: UserSelfAssessmentDTO?,
    @Json(name = "getUsa") val get: UserSelfAssessmentDTO?,
    @Json(name = "documentData") val documentData: UserSelfAssessmentDTO?,
) {
    // Active when it has a title and complete create and get resources.
    fun isActive(): Boolean = title != null && create?.isComplete() == true && get?.isComplete() == true
}
