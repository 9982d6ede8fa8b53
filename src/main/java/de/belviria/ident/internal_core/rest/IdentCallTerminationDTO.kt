/*
 * Maps the call termination response: success and interruption callback URLs, optional continue
 * and method-selection interactions, and showSurvey, which defaults to false when omitted.
 */
package de.belviria.ident.internal_core.rest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentCallTerminationDTO(
    @Json(name = "callBackUrlPreliminarySuccess") val successUrl: CallbackUrlDTO?,
    @Json(name = "callBackUrlInterruption") val failureUrl: CallbackUrlDTO?,
    @Json(name = "showSurvey") val showSurvey: Boolean = false,
    @Json(name = "continueButton") val continueButton: InteractionDTO?,
    @Json(name = "toMethodSelection") val toMethodSelection: InteractionDTO?,
)
