/*
 * Describes the service-info JSON object for Moshi; each @Json name is the key on the wire, so
 * businessTimeText and agentLanguageList are read from "businessTime" and "agentLanguages".
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ServiceInfoDTO(
    @Json(name = "status") val status: Boolean,
    @Json(name = "statusMessage") val statusMessage: String?,
    @Json(name = "isInBusinessTime") val isInBusinessTime: Boolean,
    @Json(name = "businessTime") val businessTimeText: String?,
    @Json(name = "queueSize") val queueSize: Long? = 0,
    @Json(name = "time") val time: Long? = 0,
    @Json(name = "agentLanguages") val agentLanguageList: List<AgentLanguageDTO>,
    @Json(name = "waitingTimeInfo") val waitingTimeInfo: String?
)
